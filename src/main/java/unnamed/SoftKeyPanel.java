package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A full-screen panel with a left and a right soft key, each a String label or a LazyImage icon.
 * Soft keys and taps on the two bottom corners go to the SoftKeyListener; every other input goes
 * to the subclass hooks. onKeyPressed(keyCode, gameAction) is the key hook and
 * onPointerDown the pointer-press hook.
 */
public abstract class SoftKeyPanel {
    protected Object leftItem, rightItem;
    protected boolean leftEnabled, rightEnabled, pressed;
    /** 0 none, 1 left, 2 right. */
    protected int selectedSide;
    protected int margin, padding;
    protected Font font;
    private SoftKeyListener listener;

    protected SoftKeyPanel(Object left, Object right) {
        leftItem = left;
        rightItem = right;
        leftEnabled = left != null;
        rightEnabled = right != null;
        font = GameConfig.mainFont;
        margin = GameConfig.scaleHeight(2);
        padding = GameConfig.scaleHeight(6);
    }

    /** The height of the soft-key font. */
    public final int getFontHeight() {
        return font.getHeight();
    }

    public final void setListener(SoftKeyListener listener) {
        this.listener = listener;
    }

    protected abstract void paintContent(Graphics g);

    public final void paint(Graphics g) {
        paintContent(g);
        drawSoftKeys(g);
    }

    /** Draws the two soft keys at the bottom corners and frames the pressed one. */
    public void drawSoftKeys(Graphics g) {
        for (int side = 1; side <= 2; side++) {
            Object item = side == 1 ? leftItem : rightItem;
            if (item == null || !(side == 1 ? leftEnabled : rightEnabled)) {
                continue;
            }
            int w = keyWidth(item), h = keyHeight(item);
            int x = side == 1 ? 0 : GameConfig.screenHeight - w, y = GameConfig.screenWidth - h;
            if (item instanceof LazyImage) {
                g.drawImage(((LazyImage) item).get(), x + margin, y + margin, 0);
            } else {
                font.setColor(0);
                font.drawText(g, (String) item, x + (padding >> 1), y + ((h - font.getHeight()) >> 1), 0);
            }
            if (pressed && selectedSide == side) {
                g.setColor(0xFFD400);
                g.drawRect(x, y, w - 1, h - 1);
            }
        }
    }

    private int keyWidth(Object item) {
        if (item instanceof LazyImage) {
            return ((LazyImage) item).get().getWidth() + (margin << 1);
        }
        return font.getStringWidth((String) item) + padding;
    }

    private int keyHeight(Object item) {
        if (item instanceof LazyImage) {
            return ((LazyImage) item).get().getHeight() + (margin << 1);
        }
        return font.getHeight() + (font.getHeight() >> 1);
    }

    /** 1 or 2 when (x, y) lies on the left or right soft key, else 0. */
    private int keyAt(int x, int y) {
        if (leftEnabled && leftItem != null && Geometry.isPointInRect(0, GameConfig.screenWidth - keyHeight(leftItem),
                keyWidth(leftItem), keyHeight(leftItem), x, y)) {
            return 1;
        }
        if (rightEnabled && rightItem != null && Geometry.isPointInRect(GameConfig.screenHeight - keyWidth(rightItem),
                GameConfig.screenWidth - keyHeight(rightItem), keyWidth(rightItem), keyHeight(rightItem), x, y)) {
            return 2;
        }
        return 0;
    }

    public final void keyPressed(int keyCode, int gameAction) {
        if (leftEnabled && Geometry.isLeftSoftKey(keyCode)) {
            listener.onSoftKey(0);
        } else if (rightEnabled && Geometry.isRightSoftKey(keyCode)) {
            listener.onSoftKey(1);
        } else {
            onKeyPressed(keyCode, gameAction);
        }
    }

    public final void pointerPressed(int x, int y) {
        selectedSide = keyAt(x, y);
        pressed = selectedSide != 0;
        if (!pressed) {
            onPointerDown(x, y);
        }
    }

    public final void pointerDragged(int x, int y) {
        onPointerDragged(x, y);
    }

    /** A tap that started on a soft key fires it when it also ends there. */
    public final void pointerReleased(int x, int y) {
        if (pressed) {
            int side = selectedSide;
            pressed = false;
            selectedSide = 0;
            if (keyAt(x, y) == side) {
                listener.onSoftKey(side - 1);
            }
        } else {
            onPointerReleased(x, y);
        }
    }

    /** The key hook: a key that is not an enabled soft key. */
    protected void onKeyPressed(int keyCode, int gameAction) {
    }

    protected void onPointerDown(int x, int y) {
    }

    protected void onPointerDragged(int x, int y) {
    }

    protected void onPointerReleased(int x, int y) {
    }
}
