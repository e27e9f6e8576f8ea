/*
 * A menu shape with three corners: the first comes from the base item's position and the other two
 * are read after the base record. draw turns each corner about the pivot with the given angle and
 * scale, fills the triangle and outlines it, skipping each part when its colour is -1.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class Triangle extends MenuItem {
    private int x2;
    private int y2;
    private int x3;
    private int y3;

    public Triangle(int id) {
        super(id);
    }

    public final MenuItem copy() {
        Triangle copy = new Triangle(-1);
        copyTo(copy);
        copy.x2 = x2;
        copy.y2 = y2;
        copy.x3 = x3;
        copy.y3 = y3;
        return copy;
    }

    public final void draw(Graphics g, int x, int y, int angle, int scale, int pivotX, int pivotY, Animation anim) {
        // One shared point is reused for all three corners, so each result is copied into locals
        // before the next corner is set.
        Point p = ShapeDrawer.cursor;
        p.set(getX(), getY());
        ShapeDrawer.rotateAround(p, pivotX, pivotY, angle, scale, this);
        int ax = x + p.x, ay = y + p.y;
        p.set(x2, y2);
        ShapeDrawer.rotateAround(p, pivotX, pivotY, angle, scale, this);
        int bx = x + p.x, by = y + p.y;
        p.set(x3, y3);
        ShapeDrawer.rotateAround(p, pivotX, pivotY, angle, scale, this);
        int cx = x + p.x, cy = y + p.y;
        if (getFillColor() != -1) {
            g.setColor(ShapeDrawer.toRgb(getFillColor()));
            g.fillTriangle(ax, ay, bx, by, cx, cy);
        }
        // The outline is drawn after the fill so it stays on top, as three thick edges of the line
        // width.
        if (getLineColor() != -1) {
            g.setColor(ShapeDrawer.toRgb(getLineColor()));
            ShapeDrawer.drawThickLine(g, ax, ay, bx, by, getLineWidth());
            ShapeDrawer.drawThickLine(g, bx, by, cx, cy, getLineWidth());
            ShapeDrawer.drawThickLine(g, cx, cy, ax, ay, getLineWidth());
        }
    }

    public final String toString() {
        return "Triangle: " + getTypeId();
    }

    /** After the base record: the other two corners x2, y2, x3, y3, s16 each. */
    public final ByteArrayInputStream readFrom(ByteArrayInputStream in) throws IOException {
        super.readFrom(in);
        x2 = Bounds.readSigned(in, 2);
        y2 = Bounds.readSigned(in, 2);
        x3 = Bounds.readSigned(in, 2);
        y3 = Bounds.readSigned(in, 2);
        in.close();
        return null;
    }
}
