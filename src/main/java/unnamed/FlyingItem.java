/*
 * Moves a sprite from a start point to a target through Arrow and then plays a landing animation.
 * Each handle call either draws the front sprite and advances by speed, scaled by screen width,
 * or, once the target is reached, draws the back sprite. When the back sprite finishes, steering
 * on a GameScreen may be set, the sprite is reset, this handler is removed from the animations
 * vector and the owner's depth drops by one. handle always returns false.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class FlyingItem extends ComponentHandler {
    private Arrow position = new Arrow();

    private AnimationPlayer frontSprite;
    private AnimationPlayer backSprite;

    /**
     * This static value is shared by all instances and is the one passed to Geometry.isInRange;
     * the constructor parameter of the same name only goes to Arrow.init.
     */
    public static int targetX = 60;
    private boolean landed = false;
    private int speed = 12;

    public FlyingItem(int x, int y, int targetX, int targetY, AnimationPlayer frontSprite, AnimationPlayer backSprite) {
        this.frontSprite = frontSprite;
        this.backSprite = backSprite;
        position.set(x, y, targetX, targetY);

        speed = GameConfig.scaleWidth(speed);
    }

    public final boolean handle(Graphics g, Vector animations, Object layout) {
        if (landed) {
            backSprite.drawAnimated(g, position.getX(), position.getY(), 0, false);

            if (backSprite.isFinished()) {
                if (layout instanceof PlayerCar) {
                    PlayerCar screen = (PlayerCar) layout;
                    if (Geometry.isInRange(position.getX(), position.getY(), targetX, screen.getX() + (screen.getWidth() >> 1), screen.getY())) {
                        boolean steering = false;
                        // Steering is set true when the item sits at or right of the screen's
                        // horizontal centre.
                        if (position.getX() >= screen.getX() + (screen.getWidth() >> 1)) {
                            steering = true;
                        }
                        screen.setSteering(steering);
                    }
                }

                backSprite.reset();
                animations.removeElement(this);
                owner.setDepth(owner.getDepth() - 1);
                landed = false;
            }
        } else {
            // After frame index 3 the front sprite is drawn with draw instead of drawAnimated.
            if (frontSprite.getFrameIndex() > 3) {
                frontSprite.draw(g, position.getX(), position.getY(), 0);
            } else {
                frontSprite.drawAnimated(g, position.getX(), position.getY(), 0, false);
            }
            position.advance(speed);
            if (position.isDone()) {
                landed = true;
            }
        }

        return false;
    }

}
