package unnamed;

/*
 * Base of every zombie and of the player car: a collidable with hit points, a death animation
 * flag, a walking speed and a shadow drawn under the body.
 * Kind 0 stands still, kind 1 walks down the road, kind 2 is the player.
 */
public abstract class Actor extends Collidable {
    /** Last draw anchor, written by draw. */
    protected int x;
    protected int y;
    /** The death animation is playing. */
    protected boolean dead;
    protected int health;
    /** Pixels per frame. */
    protected int speed;
    protected Animation sprite;

    public Actor(int kind, int health) {
        speed = kind == 1 ? GameConfig.scaleWidth(2) : 0;
        this.health = health;
        try {
            sprite = Game.getLayers().getElement(27);
            sprite.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** False takes the actor out of play: it is no longer drawn and the game drops it. */
    public void setActive(boolean on) {
        enabled = on;
    }

    public void takeDamage(int amount) {
        if (dead) {
            return;
        }
        health -= amount;
        if (health <= 0) {
            dead = true;
            Game.getInstance().onZombieKilled();
        }
    }

    public int getHealth() {
        return health;
    }

    public boolean isDead() {
        return dead;
    }

    /** Walks the object down the road and one pixel a frame toward the car. */
    protected void trackTarget(MapObject mo) {
        if (dead || speed == 0) {
            return;
        }
        mo.setY(mo.getY() + speed);
        int dx = Game.getInstance().getPlayer().getCenterX() - (mo.getX() + (getWidth() >> 1));
        mo.setX(mo.getX() + (dx > 0 ? 1 : dx < 0 ? -1 : 0));
    }
}
