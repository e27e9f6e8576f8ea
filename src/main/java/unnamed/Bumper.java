package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * An obstacle on the road (box, drum, log, stone, wreck...). Hitting it slows the car down and
 * damages it; the cutter destroys it. Its layer byte in the world data is the index of its
 * image in IMAGES.
 */
public final class Bumper extends Collidable {
    private static final LazyImage[] IMAGES = {
        GameConfig.box1Image, GameConfig.box2Image, GameConfig.drumLineImage, GameConfig.log2Image,
        GameConfig.log3Image, GameConfig.log4Image, GameConfig.stone1Image, GameConfig.stone2Image,
        GameConfig.stone3Image, GameConfig.damagedCar3Image, GameConfig.damagedCar4Image,
        GameConfig.damagedCar5Image, GameConfig.khaddaImage, GameConfig.policeImage, GameConfig.tankImage
    };

    public Bumper(int kind, int value) {
    }

    public final void draw(Graphics g, int x, int y) {
        g.drawImage(IMAGES[layer].get(), x, y, 0);
    }

    public final int getWidth() {
        return IMAGES[layer].get().getWidth();
    }

    public final int getHeight() {
        return IMAGES[layer].get().getHeight();
    }

    /** An obstacle has no state of its own. */
    public final void reset() {
    }
}
