package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the vector shapes (class ids 2010-2020) that an Animation's cells hold. Besides the
 * element id and the anchor (relative to the Animation's origin) it keeps three style slots:
 * getFillColor() is the fill colour and getLineColor() the line colour (0xRRGGBB, -1 for none), and
 * getLineWidth() is the line thickness in pixels. getLeftInset/getRightInset are the shape's width and
 * height.
 */
public abstract class MenuItem implements Serializable {

    private int typeId;
    private int x;
    private int y;
    private int fillColor = -1;
    private int lineColor = -1;
    private int lineWidth = 1;

    public MenuItem(int typeId) {
        this.typeId = typeId;
    }

    public final int getTypeId() {
        return typeId;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getFillColor() {
        return fillColor;
    }

    public final int getLineColor() {
        return lineColor;
    }

    public final int getLineWidth() {
        return lineWidth;
    }

    public int getLeftInset() {
        return 0;
    }

    public int getRightInset() {
        return 0;
    }

    public final void copyTo(MenuItem other) {
        other.typeId = typeId;
        other.x = x;
        other.y = y;
        other.fillColor = fillColor;
        other.lineColor = lineColor;
        other.lineWidth = lineWidth;
    }

    public abstract MenuItem copy();

    public abstract void draw(Graphics g, int x, int y, int angle, int scale, int pivotX, int pivotY, Animation anim);

    /**
     * Base record, big-endian: x s16, y s16, fill colour s32, line colour s32 (-1 = none),
     * line width u8. The stream stays open: the subclass reads its own fields after it.
     */
    public ByteArrayInputStream readFrom(ByteArrayInputStream in) throws IOException {
        x = Bounds.readSigned(in, 2);
        y = Bounds.readSigned(in, 2);
        fillColor = Bounds.readSigned(in, 4);
        lineColor = Bounds.readSigned(in, 4);
        lineWidth = Bounds.readUnsigned(in, 1);
        return null;
    }
}
