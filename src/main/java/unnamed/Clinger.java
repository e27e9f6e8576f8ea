/*
 * A walking zombie that slides sideways toward the car and clings to it on contact. hitTest takes
 * the object's MapObject and a box, moves the object, decides contact and switches state; draw
 * then shows the matching animation and ends timed states. hitTest, getX and getY read the centre
 * stored by the last draw. A clinging zombie dies after 20 drawn frames, or sooner if it slips off
 * the box. Death plays an optional side impact animation, then the explosion, and then takes the
 * actor out of play.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Clinger extends Actor {

    private AnimationPlayer muzzleAnimation;
    private AnimationPlayer idleAnimation;
    private AnimationPlayer flashAnimation;
    private AnimationPlayer fireAnimation;
    private AnimationPlayer impactAnimation;
    private boolean isFiring;
    private boolean isHidden;
    private int frameCount;
    private Arrow trail;
    private int centerX;
    private int centerY;

    public Clinger(int kind, int strength) {
        // Passes kind 1 whatever kind is given, so the base class gives it a walking speed of
        // scaleWidth(2) pixels per frame. impactAnimation stays null until a hit picks a side.
        super(1, strength);
        this.isFiring = false;
        this.trail = new Arrow();
        this.flashAnimation = new AnimationPlayer(Game.getInstance().missileSheet, 4);
        this.idleAnimation = new AnimationPlayer(Game.getInstance().missileSheet, 5);
        this.fireAnimation = new AnimationPlayer(Game.getInstance().explosionSheet, 1);
        this.muzzleAnimation = new AnimationPlayer(Game.getInstance().missileSheet, 1);
    }

    public final void reset() {
        this.fireAnimation.reset();
        this.flashAnimation.reset();
        this.idleAnimation.reset();
        this.muzzleAnimation.reset();
        this.dead = false;
        this.isFiring = false;
        this.isHidden = false;
        this.frameCount = 0;
    }

    public final void draw(Graphics g, int x, int y) {
        this.centerX = x + (this.getWidth() >> 1);
        this.centerY = y + (this.getHeight() >> 1);
        // While clinging, frameCount grows once per draw, so the 21st drawn frame ends the cling
        // and marks it dead.
        if (this.isFiring) {
            ++this.frameCount;
            this.muzzleAnimation.drawAnimated(g, this.centerX, this.centerY, 0, true);
            if (this.frameCount > 20) {
                this.dead = true;
                this.isFiring = false;
            }

        } else {
            // Death runs in two steps: the side impact animation plays once and is dropped when
            // finished, then the explosion plays once, after which the actor leaves play.
            if (this.dead) {
                if (this.impactAnimation != null) {
                    this.impactAnimation.drawAnimated(g, this.centerX, this.centerY, 0, false);
                    if (this.impactAnimation.isFinished()) {
                        this.impactAnimation = null;
                    }
                } else {
                    this.fireAnimation.drawAnimated(g, this.centerX, this.centerY, 0, false);
                    if (this.fireAnimation.isFinished()) {
                        this.fireAnimation.reset();
                        this.setActive(false);
                        this.dead = true;
                    }
                }
            } else if (this.isHidden) {
                sprite.draw(g, this.centerX, this.centerY, false);
                this.flashAnimation.drawAnimated(g, this.centerX, this.centerY, 0, true);
            } else {
                sprite.draw(g, this.centerX, this.centerY, false);
                this.idleAnimation.drawAnimated(g, this.centerX, this.centerY, 0, true);
            }

        }
    }

    public final int getHeight() {
        return Game.getInstance().missileSheet.getFrameHeight(5);
    }

    public final int getWidth() {
        return Game.getInstance().missileSheet.getFrameWidth(5);
    }

    public final MapObject hitTest(int x, int y, int width, int height, MapObject target) {
        if (this.isFiring) {
            // Tests a strip from 3/8 to 5/8 of the zombie's width against the middle half of the
            // box. For example, a width of 32 gives a strip starting at +12, 8 wide. No overlap
            // means it slipped off, so it dies with the impact animation for the side the box's
            // centre lies on.
            if (!Geometry.overlaps(target.getX() + target.getOffsetX() + (this.getWidth() >> 2) + (this.getWidth() >> 3), this.centerY, (this.getWidth() >> 1) - (this.getWidth() >> 2), this.getHeight(), x + (width >> 2), y, width >> 1, height)) {
                if (x + (width >> 1) < target.getX() + target.getOffsetX()) {
                    this.impactAnimation = new AnimationPlayer(Game.getInstance().missileSheet, 2);
                } else {
                    this.impactAnimation = new AnimationPlayer(Game.getInstance().missileSheet, 3);
                }

                this.takeDamage(this.health);
                this.isFiring = false;
            }

            // Cancels this frame's road scroll so the clinging zombie stays with the box.
            target.setY(target.getY() - GameConfig.getScrollY());
        } else {
            if (this.centerX < Game.getInstance().getPlayer().getCenterX()) {
                this.isHidden = false;
            } else {
                this.isHidden = true;
            }

            // Builds a horizontal path at the centre's height toward the car's centre. One advance
            // of speed moves x by speed pixels, or onto the car's centre when that is closer.
            this.trail.set(target.getX(), this.centerY, Game.getInstance().getPlayer().getCenterX(), this.centerY);
            this.trail.advance(this.speed);
            target.setX(this.trail.getX());
        }

        // While the jet car is on, no contact counts and clinging stops.
        if (GameConfig.jetCarActive) {
            this.isFiring = false;
            return null;
        } else if (!this.dead && Geometry.overlaps(Game.getInstance().getPlayer().getBounds()[0], Game.getInstance().getPlayer().getBounds()[1], Game.getInstance().getPlayer().getBounds()[2], Game.getInstance().getPlayer().getBounds()[3], target.getX() + target.getOffsetX(), this.centerY, this.getWidth(), this.getHeight())) {
            if (!target.isActive() && Geometry.overlaps(target.getX() + target.getOffsetX() + (this.getWidth() >> 2) + (this.getWidth() >> 3), this.centerY, (this.getWidth() >> 1) - (this.getWidth() >> 2), this.getHeight(), x + (width >> 2), y, width >> 1, height)) {
                // With a shield, nitro or cutter on, contact kills it. Otherwise it starts
                // clinging, with y set from the box's y, both half widths and its offset.
                if (GameConfig.shieldActive || GameConfig.nitroActive || GameConfig.cutterActive) {
                    this.takeDamage(this.health);
                    return target;
                } else {
                    this.isFiring = true;
                    target.setY(y - (width >> 1) - (this.getWidth() >> 1) - target.getOffsetY());
                    return target;
                }
            } else {
                // Touching the car outside the narrow strip kills it with the side impact
                // animation.
                if (!target.isActive()) {
                    if (x + (width >> 1) < target.getX() + target.getOffsetX()) {
                        this.impactAnimation = new AnimationPlayer(Game.getInstance().missileSheet, 2);
                    } else {
                        this.impactAnimation = new AnimationPlayer(Game.getInstance().missileSheet, 3);
                    }

                    this.takeDamage(this.health);
                    this.isFiring = false;
                    return target;
                }

                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Both return the centre stored by the last draw, not the map position.
     */
    public final int getY() {
        return this.centerY;
    }

    public final int getX() {
        return this.centerX;
    }
}
