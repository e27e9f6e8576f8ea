/*
 * Invisible one-by-one collidable that paints nothing and has no state to reset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class NullSprite extends Collidable {

    public final void draw(Graphics g, int x, int y) {
    }

    public final int getHeight() {
        return 1;
    }

    public final int getWidth() {
        return 1;
    }

    public final void reset() {
    }
}
