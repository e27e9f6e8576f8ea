/*
 * Shows word-wrapped text in a fixed-height box that can scroll by keys, arrow taps or pointer
 * drags. The constructor wraps the text; when it is taller than the box, it makes room for up and
 * down arrows and works out the scroll limit. paint draws the arrows and the text clipped to the
 * visible area, shifted by scrollY. paint also stores the box position that the pointer handlers
 * hit-test against, so taps and drags rely on an earlier paint.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScrollableTextBox {
    /**
     * Vertical text shift in pixels: 0 shows the top, and it goes down to -maxScroll for the
     * bottom.
     */
    private int scrollY;
    private String[] lines;
    private int viewHeight;
    private int lineOffset;
    private Font font;
    private int topPad;
    private int lastPointerY;
    private int x;
    private int y;
    private boolean scrollable;
    private Image arrow;
    private int width;
    private int maxScroll;
    private int bottom;

    public ScrollableTextBox(String text, Font font, int wrapWidth, int viewHeight, Image arrowImage, int extra) {
        this.font = font;
        lines = new TextLineEnumeration(font, text, wrapWidth).wrap(text, wrapWidth);
        // Keeps the full height given, used to place the down arrow and for drag hit tests, before
        // viewHeight is shrunk.
        bottom = viewHeight;
        int totalHeight = lines.length * font.getHeight();
        lineOffset = 0;
        // On overflow, the text area loses two arrow heights plus 4 pixels and starts arrow height
        // + 2 below the top. With a height of 100, ten 12-pixel lines and an 8-pixel arrow, the
        // text area is 80, topPad is 10 and maxScroll is 120 - 80 = 40.
        if (viewHeight < totalHeight) {
            scrollable = true;
            topPad = arrowImage.getHeight() + 2;
            viewHeight -= (arrowImage.getHeight() << 1) + 4;
        }

        this.width = wrapWidth;
        this.viewHeight = viewHeight;
        arrow = arrowImage;
        maxScroll = totalHeight - viewHeight;

        if (scrollable) {
            lineOffset = 0;
        }
    }

    public final void paint(Graphics g, int x, int y) {
        this.x = x;
        this.y = y;
        int oldClipX = g.getClipX();
        int oldclipY = g.getClipY();
        int oldclipWidth = g.getClipWidth();
        int oldclipHeight = g.getClipHeight();

        if (scrollable) {
            // The up arrow (rotated 180) appears only when scrolled down, and the down arrow only
            // while more text lies below.
            if (scrollY < 0) {
                g.drawRegion(arrow, 0, 0, arrow.getWidth(), arrow.getHeight(), Sprite.TRANS_ROT180, x + ((width - arrow.getWidth()) >> 1), y, 0);
            }
            if (scrollY > -maxScroll) {
                g.drawImage(arrow, x + ((width - arrow.getWidth()) >> 1), y + bottom - arrow.getHeight(), 0);
            }
        }

        // Clipping to the text area keeps shifted lines off the arrows; the caller's clip is
        // restored at the end.
        g.setClip(x, y + topPad, width, viewHeight);

        // The translate is undone right after drawing, so the caller's origin is unchanged.
        g.translate(0, scrollY);
        font.drawLines(g, lines, x, y + topPad, width, viewHeight, lineOffset);
        g.translate(0, -scrollY);

        g.setClip(oldClipX, oldclipY, oldclipWidth, oldclipHeight);
    }

    public final void onKey(int key) {
        if (!scrollable) {
            return;
        }

        if (Geometry.isUpKey(lineOffset, key) && scrollY < 0) {
            // Each key step scrolls by the width of 'a' in this font and is taken only when not
            // already at that end.
            scrollY += font.getCharWidth('a') ;
            return;
        }
        if (Geometry.isDownKey(lineOffset, key) && scrollY > -maxScroll) {
            scrollY -= font.getCharWidth('a') ;
        }
    }

    public final void onPointerPressed(int x, int y) {

        if (!scrollable) {
            return;
        }

        lastPointerY = y;

        // Taps on the top or bottom arrow-height strip, across the full width, scroll up or down
        // one key step.
        if (Geometry.isPointInRect(this.x, this.y, width, arrow.getHeight(), x, y)) {
            onKey(Canvas.UP);
        }

        if (Geometry.isPointInRect(this.x, this.y + (bottom - arrow.getHeight()), width, arrow.getHeight(), x, y)) {
            onKey(Canvas.DOWN);
        }
    }

    public final void onPointerDragged(int x, int y) {

        if (!scrollable) {
            return;
        }

        // lastPointerY is updated even outside the box, so a drag that comes back in does not
        // jump.
        int dy = y - lastPointerY;
        lastPointerY = y;

        // Drags move the text by the pointer's change in y only while the pointer is inside the
        // box; the result is clamped to -maxScroll..0.
        if (Geometry.isPointInRect(this.x, this.y, width, bottom, x, y)) {
            scrollY += dy;
            if (scrollY < -maxScroll) {
                scrollY = -maxScroll;
            } else if (scrollY > 0) {
                scrollY = 0;
            }
        }
    }
}
