/*
 * Reads and draws a polygon whose first vertex is the base anchor and whose other vertices come
 * from the stream. Draw rotates every vertex about the pivot, fills the polygon as a fan of
 * triangles and then strokes its closed outline.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class PolyShape extends MenuItem {
    /** Vertices after the anchor, as x, y pairs. */
    private int[] points = new int[0];

    public PolyShape(int id) {
        super(id);
    }

    public final MenuItem copy() {
        PolyShape copy = new PolyShape(-1);
        copyTo(copy);
        // The copy shares this vertex array; it is not cloned.
        copy.points = points;
        return copy;
    }

    /** Filled as a triangle fan from the anchor, outlined as a closed loop. */
    public final void draw(Graphics g, int x, int y, int angle, int scale, int pivotX, int pivotY, Animation anim) {
        // The anchor counts as vertex 0, so three stored points give n = 4.
        int n = (points.length >> 1) + 1;
        int[] xs = new int[n];
        int[] ys = new int[n];
        Point p = ShapeDrawer.cursor;
        for (int i = 0; i < n; i++) {
            if (i == 0) {
                p.set(getX(), getY());
            } else {
                // Vertex i reads stored pair i - 1, at indices 2i - 2 and 2i - 1.
                p.set(points[(i << 1) - 2], points[(i << 1) - 1]);
            }
            ShapeDrawer.rotateAround(p, pivotX, pivotY, angle, scale, this);
            xs[i] = x + p.x;
            ys[i] = y + p.y;
        }
        if (getFillColor() != -1) {
            g.setColor(ShapeDrawer.toRgb(getFillColor()));
            for (int i = 2; i < n; i++) {
                // Triangle (0, i-1, i): for n = 4 these are (0,1,2) and (0,2,3). Fewer than three
                // vertices fill nothing.
                g.fillTriangle(xs[0], ys[0], xs[i - 1], ys[i - 1], xs[i], ys[i]);
            }
        }
        if (getLineColor() != -1) {
            g.setColor(ShapeDrawer.toRgb(getLineColor()));
            for (int i = 0; i < n; i++) {
                // Wrapping with % n joins the last vertex back to the anchor.
                int j = (i + 1) % n;
                ShapeDrawer.drawThickLine(g, xs[i], ys[i], xs[j], ys[j], getLineWidth());
            }
        }
    }

    public final String toString() {
        return "Poly: " + getTypeId();
    }

    /** After the base record: n u8, then n vertices x s16, y s16. */
    public final ByteArrayInputStream readFrom(ByteArrayInputStream in) throws IOException {
        super.readFrom(in);
        points = new int[Bounds.readUnsigned(in, 1) << 1];
        for (int i = 0; i < points.length; i++) {
            points[i] = Bounds.readSigned(in, 2);
        }
        in.close();
        return null;
    }
}
