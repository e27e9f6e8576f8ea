/*
 * draw records the shooter's bottom-centre anchor; once it is dead, draw plays the death explosion
 * once and then deactivates it. hitTest, given the car's box, fires a Bubble on a reload countdown
 * and reports contact with the car.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * A zombie standing by the road that spits at the car once it is within half a screen: the shot
 * (a Bubble) flies from it to where the car is. Its sheet (Game.shooterAsset) holds animation 0
 * idle, 1 the launch, 2 the shot in flight and 3 its impact.
 */
public final class Shooter extends Actor {
    /**
     * Counted in hitTest calls: at most one shot every 45 calls.
     */
    private static final int RELOAD = 45;
    private AnimationPlayer idle;
    private AnimationPlayer death;
    private int reload;

    public Shooter(int kind, int health) {
        super(kind, health);
        idle = new AnimationPlayer(Game.getInstance().shooterAsset, 0);
        death = new AnimationPlayer(Game.getInstance().explosionSheet, 1);
    }

    public final void reset() {
        idle.reset();
        death.reset();
        dead = false;
        reload = 0;
    }

    public final void draw(Graphics g, int x, int y) {
        this.x = x + (getWidth() >> 1);
        this.y = y + getHeight();
        if (dead) {
            death.drawAnimated(g, this.x, this.y, 0, false);
            if (death.isFinished()) {
                death.reset();
                setActive(false);
            }
        } else {
            sprite.draw(g, this.x, this.y, false);
            idle.drawAnimated(g, this.x, this.y, 0, true);
        }
    }

    public final int getWidth() {
        return Game.getInstance().shooterAsset.getFrameWidth(0);
    }

    public final int getHeight() {
        return Game.getInstance().shooterAsset.getFrameHeight(0);
    }

    public final MapObject hitTest(int px, int py, int pw, int ph, MapObject mo) {
        int top = mo.getY() + mo.getOffsetY();
        // reload drops on every call while the shooter is alive, even out of range. It can
        // therefore go below 0 and fire at once when the car comes in range. top < py means the
        // shooter lies above the car.
        if (!dead && --reload <= 0 && top < py && py - top < GameConfig.screenWidth >> 1) {
            reload = RELOAD;
            AnimationAsset a = Game.getInstance().shooterAsset;
            Arrow path = new Arrow();
            // The shot flies from the anchor set by the last draw to the bottom centre of the
            // car's box.
            path.set(this.x, this.y, px + (pw >> 1), py + ph);
            Game.getInstance().addEntity(new Bubble(path, new AnimationPlayer(a, 2), new AnimationPlayer(a, 3), new AnimationPlayer(a, 1), a));
        }
        if (GameConfig.jetCarActive) {
            return null;
        }
        int[] car = Game.getInstance().getPlayer().getBounds();
        if (Geometry.overlaps(car[0], car[1], car[2], car[3], mo.getX() + mo.getOffsetX(), top, getWidth(), getHeight())) {
            // An inactive map object that overlaps loses all its health; the object is returned on
            // any overlap.
            if (!mo.isActive()) {
                takeDamage(health);
            }
            return mo;
        }
        return null;
    }
}
