/*
 * Reads and draws a rounded rectangle in an Animation cell: readFrom takes the size and corner
 * arcs after the base record, copy duplicates every field, and draw rotates the anchor about the
 * pivot, scales the size and paints the fill, then the outline.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/** A rounded rectangle. */
public final class Panel extends MenuItem {
    private int width = 50;
    private int height = 50;
    private int arcWidth;
    private int arcHeight;

    public Panel(int id) {
        super(id);
    }

    public final MenuItem copy() {
        // The -1 id is replaced by copyTo, which copies the type id along with the other base
        // fields.
        Panel copy = new Panel(-1);
        copyTo(copy);
        copy.width = width;
        copy.height = height;
        copy.arcWidth = arcWidth;
        copy.arcHeight = arcHeight;
        return copy;
    }

    public final int getLeftInset() {
        return width;
    }

    public final int getRightInset() {
        return height;
    }

    public final void draw(Graphics g, int x, int y, int angle, int scale, int pivotX, int pivotY, Animation anim) {
        Point p = ShapeDrawer.cursor;
        p.set(getX(), getY());
        ShapeDrawer.rotateAround(p, pivotX, pivotY, angle, scale, this);
        int px = x + p.x, py = y + p.y;
        // Only width and height go through applyPercent; the corner arcs stay unscaled.
        int w = ShapeDrawer.applyPercent(width, scale);
        int h = ShapeDrawer.applyPercent(height, scale);
        if (getFillColor() != -1) {
            g.setColor(ShapeDrawer.toRgb(getFillColor()));
            g.fillRoundRect(px, py, w, h, arcWidth, arcHeight);
        }
        if (getLineColor() != -1) {
            g.setColor(ShapeDrawer.toRgb(getLineColor()));
            // One ring per pixel of line width, each inset one pixel on every side: width 50 and
            // line width 3 give rings 49, 47 and 45 wide. A line width of 0 still draws one ring.
            for (int i = 0; i < Math.max(1, getLineWidth()); i++) {
                g.drawRoundRect(px + i, py + i, w - 1 - (i << 1), h - 1 - (i << 1), arcWidth, arcHeight);
            }
        }
    }

    public final String toString() {
        return "Panel: " + getTypeId();
    }

    /** After the base record: width s16, height s16, arcWidth u8, arcHeight u8. */
    public final ByteArrayInputStream readFrom(ByteArrayInputStream in) throws IOException {
        super.readFrom(in);
        width = Bounds.readSigned(in, 2);
        height = Bounds.readSigned(in, 2);
        arcWidth = Bounds.readUnsigned(in, 1);
        arcHeight = Bounds.readUnsigned(in, 1);
        in.close();
        return null;
    }
}
