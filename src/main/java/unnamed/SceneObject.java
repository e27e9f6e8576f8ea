/*
 * Abstract base for scene items. Each construction takes the next value of a static counter as its
 * id, and load later overwrites it with the stored id. Subclasses supply drawing, size, reset and
 * hit testing.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public abstract class SceneObject
{
    int id;
    public int layer;
    String label;
    private boolean visible = true;
    public boolean enabled = true;
    private static int nextId = 0;

    public abstract void draw(Graphics g, int offset, int index);

    public SceneObject()
    {
        this.id = nextId++;
    }

    /**
     * Reads, in order, a two-byte id, a one-byte layer, a string label and a boolean enabled flag.
     */
    public void load(InputStream in) throws IOException
    {
        this.id = Bounds.readUnsigned(in, 2);
        this.layer = Bounds.readUnsigned(in, 1);
        this.label = Bounds.readString(in);
        this.enabled = Bounds.readBoolean(in);
    }

    public final int getId()
    {
        return this.id;
    }

    public final boolean isVisible()
    {
        return this.visible;
    }

    public final void hide(boolean flag)
    {
        this.visible = false;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void reset();

    protected abstract MapObject hitTest(int sx, int sy, int ex, int ey, MapObject target);

    public void onSelected(int item)
    {
    }
}
