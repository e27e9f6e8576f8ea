/*
 * A MenuItem that holds child MenuItems, draws them offset by its own position, loads them from a
 * stream and is deep-copied as a unit.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** A container of shapes placed relative to its own anchor. */
public final class Group extends MenuItem {
    Vector children = new Vector();

    public Group(int id) {
        super(id);
    }

    /**
     * copyTo carries the base fields over, and each child is replaced by the result of its own
     * copy().
     */
    public final MenuItem copy() {
        Group copy = new Group(-1);
        copyTo(copy);
        for (int i = 0; i < children.size(); i++) {
            copy.children.addElement(((MenuItem) children.elementAt(i)).copy());
        }
        return copy;
    }

    public final void draw(Graphics g, int x, int y, int angle, int scale, int pivotX, int pivotY, Animation anim) {
        for (int i = 0; i < children.size(); i++) {
            ((MenuItem) children.elementAt(i)).draw(g, x + getX(), y + getY(), angle, scale, pivotX - getX(), pivotY - getY(), anim);
        }
    }

    public final String toString() {
        return "Group: " + getTypeId();
    }

    /** After the base record: a ValueReader Vector of shapes. */
    public final ByteArrayInputStream readFrom(ByteArrayInputStream in) throws IOException {
        super.readFrom(in);
        children = (Vector) ValueReader.readValue(in, EffectObjectFactory.getInstance());
        // The stream is closed and null is returned, so the caller gets no stream to keep reading
        // after a Group record.
        in.close();
        return null;
    }
}
