package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Static helpers of the vector shapes: the transform of a shape point, colours, thick outlines,
 * the search for a shape by element id, and loading a LayerList from .effect bytes.
 */
public final class ShapeDrawer {

    /** Shared scratch point for the shapes' transforms. */
    public static final Point cursor = new Point();

    private ShapeDrawer() {
    }

    /**
     * Scales p about the pivot by a percent change and rotates it by angle degrees (12-bit sine).
     * The item is not used.
     */
    public static void rotateAround(Point p, int pivotX, int pivotY, int angle, int scale, MenuItem item) {
        int dx = p.x - pivotX;
        int dy = p.y - pivotY;
        if (scale != 0) {
            dx = applyPercent(dx, scale);
            dy = applyPercent(dy, scale);
        }
        if (angle % 360 != 0) {
            int s = Geometry.sin(angle);
            int c = Geometry.cos(angle);
            int rx = (dx * c - dy * s) >> 12;
            dy = (dx * s + dy * c) >> 12;
            dx = rx;
        }
        p.set(pivotX + dx, pivotY + dy);
    }

    /** value changed by percent %: 0 leaves it as it is. */
    public static int applyPercent(int value, int percent) {
        return value + value * percent / 100;
    }

    public static int toRgb(int color) {
        return color & 0xFFFFFF;
    }

    public static void drawThickRect(Graphics g, int x, int y, int w, int h, int t) {
        for (int i = 0; i < Math.max(1, t); i++) {
            g.drawRect(x + i, y + i, w - 1 - (i << 1), h - 1 - (i << 1));
        }
    }

    /** t parallel lines, centred, offset across the line's main direction. */
    public static void drawThickLine(Graphics g, int x1, int y1, int x2, int y2, int t) {
        t = Math.max(1, t);
        boolean flat = Math.abs(x2 - x1) >= Math.abs(y2 - y1);
        for (int i = 0; i < t; i++) {
            int d = i - (t >> 1);
            if (flat) {
                g.drawLine(x1, y1 + d, x2, y2 + d);
            } else {
                g.drawLine(x1 + d, y1, x2 + d, y2);
            }
        }
    }

    public static void drawArc(Graphics g, int x, int y, int w, int h, int start, int arc, int t) {
        for (int i = 0; i < Math.max(1, t); i++) {
            g.drawArc(x + i, y + i, w - (i << 1), h - (i << 1), start, arc);
        }
    }

    /** The first shape with the element id in the list's shared Animations (not copies), or null. */
    public static MenuItem findElementById(LayerList list, int id) {
        for (int i = 0; i < list.size(); i++) {
            Vector rows = list.get(i).rows;
            for (int r = 0; r < rows.size(); r++) {
                Vector cells = ((Row) rows.elementAt(r)).cells;
                for (int c = 0; c < cells.size(); c++) {
                    MenuItem found = find(((Cell) cells.elementAt(c)).shapes, id);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    private static MenuItem find(Vector shapes, int id) {
        for (int i = 0; i < shapes.size(); i++) {
            MenuItem s = (MenuItem) shapes.elementAt(i);
            MenuItem found = s.getTypeId() == id ? s : s instanceof Group ? find(((Group) s).children, id) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Reads a LayerList from a .effect file. Layout, big-endian, as ValueReader and the readFrom
     * methods read it (a "value" is a type byte and its payload; a Vector is 02 + s32 count +
     * values; an object is 04 + s32 classId + s32 0, then for ids 2010-2020 a u16 element id):
     * <pre>
     * 02 N                                     the file: a Vector of N Animations
     *   04 2000 0  02 R                        Animation: a Vector of R rows
     *     04 2001 0  02 C                      Row: a Vector of C cells
     *       04 2002 0  u16 ticks  02 S         Cell: duration in draw calls, a Vector of S shapes
     *         04 id 0  u16 elementId           shape, then its base record:
     *           s16 x, s16 y, s32 fill, s32 line (0xRRGGBB, -1 none), u8 lineWidth
     *           2010 RectShape    s16 w, s16 h
     *           2011 Triangle     s16 x2, y2, x3, y3
     *           2012 PolyShape    u8 n, n * (s16 x, s16 y)
     *           2013 LineControl  u16 endX, u16 endY
     *           2014 ArcShape     u16 start, u16 arc, s8 fill (1), s16 w, s16 h
     *           2015 TextElement  s8 fontId, u8 style (1 = background), str text, u8 align, u8 pad
     *           2016 ImageObject  s8 imageId, u8 fillMode (1)
     *           2017 Group        a Vector of shapes
     *           2018 AnimationFrame s8 assetId, u8 index, u8 anim, u8 flags, u8 flags
     *           2019 ModuleObject s8 assetId, u8 frame, u8 flags, u8 flags
     *           2020 Panel        s16 w, s16 h, u8 arcW, u8 arcH
     * </pre>
     * str is the readUTF layout (u16 length + UTF-8). Ids of ResourceManager slots are resolved
     * while reading, so those slots must be registered first.
     */
    public static LayerList load(byte[] data) throws IOException {
        LayerList list = new LayerList();
        list.readFrom(new ByteArrayInputStream(data));
        return list;
    }
}
