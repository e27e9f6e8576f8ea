package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One of the three stars of the level-complete screen, stacked down its centre. A "locked" star is
 * one that has been earned.
 */
final class MedalItem {
    /** Items made so far; the screen makes them in threes, so this numbers them 1 to 3. */
    private static int made;
    private final int y, level;
    private boolean locked, selected;

    MedalItem(LevelCompleteScreen owner, int y) {
        this.y = y;
        level = made++ % 3 + 1;
    }

    void setLocked(boolean locked) {
        this.locked = locked;
    }

    boolean isLocked() {
        return locked;
    }

    void setSelected(boolean selected) {
        this.selected = selected;
    }

    int getLevel() {
        return level;
    }

    void paint(Graphics g) {
        Image star = GameConfig.starImages[locked ? 1 : 0].get();
        int x = GameConfig.screenHeight >> 1;
        g.drawImage(star, x, y, Graphics.HCENTER | Graphics.VCENTER);
        if (selected) {
            g.setColor(0xFFD400);
            g.drawRect(x - (star.getWidth() >> 1) - 2, y - (star.getHeight() >> 1) - 2, star.getWidth() + 3, star.getHeight() + 3);
        }
    }
}
