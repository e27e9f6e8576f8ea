/*
 * Scene actor that draws a body sprite with an animation, or, while flashing, plays a one-shot
 * flash animation and then takes itself out of play. Its size comes from frame 4 of the player
 * frames. hitTest moves a map object and returns it when it passes the scene boundary test,
 * damaging it only if the object is inactive.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Walker extends Actor {

    private AnimationPlayer bodyAnim;
    private AnimationPlayer flashAnim;
    private int screenX;
    private int screenY;

    public Walker(int team, int yPos) {
        super(1, yPos);
        bodyAnim = new AnimationPlayer(Game.getInstance().playerFrames, 2);
        flashAnim = new AnimationPlayer(Game.getInstance().explosionSheet, 1);
    }

    public final void reset() {
        flashAnim.reset();
        bodyAnim.reset();
        dead = false;
    }

    public final void draw(Graphics graphics, int screenX, int scrollY) {
        // Stores the draw point as the item's horizontal center and bottom edge, which both
        // animations are drawn from.
        this.screenX = screenX + (getWidth() >> 1);
        this.screenY = scrollY + getHeight();
        if (dead) {
            flashAnim.drawAnimated(graphics, this.screenX, this.screenY, 0, false);
            // Once the flash ends, the animation is rewound, the item is deactivated and painting
            // stops for this frame.
            if (flashAnim.isFinished()) {
                flashAnim.reset();
                dead = true;
                setActive(false);
                return;
            }
        } else {
            sprite.draw(graphics, this.screenX, this.screenY, false);
            bodyAnim.drawAnimated(graphics, this.screenX, this.screenY, 0, true);
        }

    }

    public final int getHeight() {
        return Game.getInstance().playerFrames.getFrameHeight(4);
    }

    public final int getWidth() {
        return Game.getInstance().playerFrames.getFrameWidth(4);
    }

    public final MapObject hitTest(int px, int py, int pw, int ph, MapObject obj) {
        if (!dead) {
            trackTarget(obj);
        } else {
            // While flashing, the object is not moved by applyMotion but shifted up by the current
            // scroll.
            obj.setY(obj.getY() - GameConfig.getScrollY());
        }

        // A pending stop request makes every hit test report no hit.
        if (GameConfig.jetCarActive) {
            return null;
        } else {
            if (Geometry.overlaps(
                    Game.getInstance().getPlayer().getBounds()[0],
                    Game.getInstance().getPlayer().getBounds()[1],
                    Game.getInstance().getPlayer().getBounds()[2],
                    Game.getInstance().getPlayer().getBounds()[3],
                    obj.getX() + obj.getOffsetX(),
                    obj.getY() + obj.getOffsetY(),
                    getWidth(),
                    getHeight()
            )) {
                if (!obj.isActive()) {
                    takeDamage(health);
                }
                return obj;
            } else {
                return null;
            }
        }
    }
}
