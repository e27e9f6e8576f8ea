package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * A power-up lying on the road: the power-up frame with its icon on top. Driving over it starts
 * the power-up chosen by its factory type (getIndex, 22 to 29).
 */
public final class IconItem extends Collidable {
    private LazyImage icon;

    public IconItem(LazyImage icon) {
        this.icon = icon;
    }

    public final void draw(Graphics g, int x, int y) {
        g.drawImage(GameConfig.powerupIconImage.get(), x, y, 0);
        g.drawImage(icon.get(), x, y, 0);
    }

    public final int getWidth() {
        return GameConfig.powerupIconImage.get().getWidth();
    }

    public final int getHeight() {
        return GameConfig.powerupIconImage.get().getHeight();
    }

    /** Nothing changes while it lies on the road. */
    public final void reset() {
    }
}
