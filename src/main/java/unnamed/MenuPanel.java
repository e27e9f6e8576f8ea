package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One backdrop panel of a ParallaxScroller: an image drawn at x = index. A closing panel is
 * replaced by the scroller once it has scrolled out.
 */
public final class MenuPanel {
    public LazyImage gameImage;
    private int index;
    private boolean visible;
    private boolean closing;

    public MenuPanel(LazyImage gameImage) {
        this.gameImage = gameImage;
    }

    /** A new hidden panel on the same image. */
    public final MenuPanel copy() {
        return new MenuPanel(gameImage);
    }

    /** Keeps the image loaded while the panel is shown. */
    public final void update() {
        if (visible) {
            gameImage.load();
        }
    }

    public final void show(boolean visible) {
        this.visible = visible;
    }

    public final void paint(Graphics g) {
        if (visible) {
            g.drawImage(gameImage.get(), index, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }

    public final void setClosing(boolean closing) {
        this.closing = closing;
    }

    public final boolean isClosing() {
        return closing;
    }
}
