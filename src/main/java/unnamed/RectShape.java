/*
 * Reads and draws a plain rectangle in an Animation cell: readFrom adds width and height to the
 * base record, and copy duplicates every field. Draw rotates only the anchor about the pivot, so
 * the box stays axis-aligned, then fills it and outlines it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class RectShape extends MenuItem {
    private int width = 50;
    private int height = 50;

    public RectShape(int id) {
        super(id);
    }

    public final MenuItem copy() {
        // copyTo replaces the -1 id with this shape's type id.
        RectShape copy = new RectShape(-1);
        copyTo(copy);
        copy.width = width;
        copy.height = height;
        return copy;
    }

    public final int getLeftInset() {
        return width;
    }

    public final int getRightInset() {
        return height;
    }

    /** With both colours -1 the rectangle is an invisible area box. */
    public final void draw(Graphics g, int x, int y, int angle, int scale, int pivotX, int pivotY, Animation anim) {
        Point p = ShapeDrawer.cursor;
        p.set(getX(), getY());
        ShapeDrawer.rotateAround(p, pivotX, pivotY, angle, scale, this);
        // The scaled size is worked out once and used by both the fill and the outline.
        int w = ShapeDrawer.applyPercent(width, scale);
        int h = ShapeDrawer.applyPercent(height, scale);
        if (getFillColor() != -1) {
            g.setColor(ShapeDrawer.toRgb(getFillColor()));
            g.fillRect(x + p.x, y + p.y, w, h);
        }
        if (getLineColor() != -1) {
            g.setColor(ShapeDrawer.toRgb(getLineColor()));
            // The outline comes after the fill so it is drawn on top of it.
            ShapeDrawer.drawThickRect(g, x + p.x, y + p.y, w, h, getLineWidth());
        }
    }

    public final String toString() {
        return "Rect: " + getTypeId();
    }

    /** After the base record: width s16, height s16. */
    public final ByteArrayInputStream readFrom(ByteArrayInputStream in) throws IOException {
        super.readFrom(in);
        width = Bounds.readSigned(in, 2);
        height = Bounds.readSigned(in, 2);
        in.close();
        return null;
    }
}
