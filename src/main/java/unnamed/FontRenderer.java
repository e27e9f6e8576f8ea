/*
 * The bitmap side of Font: measuring, wrapping and drawing with the glyph bank. Only Font calls
 * these. A glyph is the bank frame at the character's index in Font.text; other characters take
 * Font.lineHeight as width and draw nothing. Anchors follow Graphics, except that BASELINE (as
 * VCENTER) centres vertically, and an anchor without horizontal bits uses Font.alignment
 * (0 left, 1 centre, 2 right).
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class FontRenderer {
    private static final int TOP_LEFT = Graphics.TOP | Graphics.LEFT;

    private FontRenderer() {
    }

    /** One getHeight() per line of s. */
    static int measureHeight(Font f, String s) {
        int lines = 1;
        for (int i = s.indexOf('\n'); i >= 0; i = s.indexOf('\n', i + 1)) lines++;
        return lines * f.getHeight();
    }

    static int measureCharWidth(Font f, char c) {
        int k = f.text.indexOf(c);
        return k < 0 ? f.lineHeight : f.bitmapFont.widths[k];
    }

    static int measureCharHeight(Font f, char c) {
        int k = f.text.indexOf(c);
        return k < 0 ? f.getHeight() : f.bitmapFont.heights[k];
    }

    static void drawText(Font f, Graphics g, String s, int x, int y, int anchor) {
        if ((anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT)) == 0) {
            anchor |= f.alignment == 1 ? Graphics.HCENTER : f.alignment == 2 ? Graphics.RIGHT : 0;
        }
        if ((anchor & Graphics.HCENTER) != 0) x -= f.getStringWidth(s) >> 1;
        else if ((anchor & Graphics.RIGHT) != 0) x -= f.getStringWidth(s);
        if ((anchor & (Graphics.VCENTER | Graphics.BASELINE)) != 0) y -= f.getHeight() >> 1;
        else if ((anchor & Graphics.BOTTOM) != 0) y -= f.getHeight();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int k = f.text.indexOf(c);
            if (k >= 0) f.bitmapFont.draw(g, k, x, y, 0);
            x += f.getCharWidth(c);
        }
    }

    static String[] wrap(Font f, String s, int width) {
        return new TextLineEnumeration(f, s, width).wrap(s, width);
    }

    /**
     * Draws every line from first on, one getHeight() apart. h is not a cut-off: the caller scrolls
     * with translate and clips.
     */
    static void drawLines(Font f, Graphics g, String[] lines, int x, int y, int w, int h, int first) {
        for (int i = first; i < lines.length; i++) {
            f.drawText(g, lines[i], x, y + (i - first) * f.getHeight(), TOP_LEFT);
        }
    }

    /**
     * Wraps s to w and places the lines, each 1.5 font heights apart, inside the box by the anchor.
     * Returns the height the lines take.
     */
    static int drawTextBlock(Font f, Graphics g, String s, int x, int y, int w, int h, int anchor) {
        String[] lines = wrap(f, s, w);
        int height = f.getHeight();
        int step = height + (height >> 1);
        int total = lines.length * step;
        if ((anchor & (Graphics.VCENTER | Graphics.BASELINE)) != 0) y += (h - total) >> 1;
        else if ((anchor & Graphics.BOTTOM) != 0) y += h - total;
        for (int i = 0; i < lines.length; i++) {
            int lx = x;
            if ((anchor & Graphics.HCENTER) != 0) lx += (w - f.getStringWidth(lines[i])) >> 1;
            else if ((anchor & Graphics.RIGHT) != 0) lx += w - f.getStringWidth(lines[i]);
            f.drawText(g, lines[i], lx, y + i * step + (height >> 2), TOP_LEFT);
        }
        return total;
    }
}
