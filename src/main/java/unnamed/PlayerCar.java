package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * The player's car. It stays near the bottom of the screen and steers across the road between
 * GameConfig.layoutLeft and layoutRight; its health is the Health counter. The static angle is the
 * heading: 0 driving straight, tilting up to MAX_ANGLE degrees (positive to the right) while
 * steering. Effects are drawn rotated by it and the weapons fire along it.
 */
public final class PlayerCar extends Actor {
    private static final int MAX_ANGLE = 15;
    private static int angle;
    private AnimationPlayer body;
    private int direction;
    private int step;

    public PlayerCar(int kind, int health) {
        super(kind, health);
        body = new AnimationPlayer(Game.getInstance().carAsset, 0);
        step = GameConfig.scaleHeight(6);
        place();
    }

    public static int getAngle() {
        return angle;
    }

    /** Puts the car at the middle of the road, near the bottom of the screen. */
    final void place() {
        x = (GameConfig.screenHeight - getWidth()) >> 1;
        y = GameConfig.screenWidth - getHeight() - (GameConfig.screenWidth >> 3);
        direction = 0;
        angle = 0;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getCenterX() {
        return x + (getWidth() >> 1);
    }

    public final int getWidth() {
        return Game.getInstance().carAsset.getFrameWidth(0);
    }

    public final int getHeight() {
        return Game.getInstance().carAsset.getFrameHeight(0);
    }

    /** The collision rectangle {x, y, w, h}, an eighth inside the sprite on each side. */
    public final int[] getBounds() {
        int w = getWidth();
        int h = getHeight();
        return new int[] { x + (w >> 3), y + (h >> 3), w - (w >> 2), h - (h >> 2) };
    }

    /** Side 0 is the left edge, side 1 the right edge; the cutter blades sit there. */
    public final int getSideX(int side) {
        return side == 0 ? x : x + getWidth();
    }

    public final int getSideY(int side) {
        return y + (getHeight() >> 1);
    }

    public final boolean isMovingLeft() {
        return direction < 0;
    }

    public final boolean isMovingRight() {
        return direction > 0;
    }

    /** -1 left, 0 straight, 1 right. */
    final void steer(int dir) {
        direction = dir;
    }

    /** A push sideways: to the right when true. */
    public final void setSteering(boolean right) {
        moveBy(right ? step << 1 : -(step << 1));
    }

    private void moveBy(int dx) {
        x = Math.max(GameConfig.layoutLeft, Math.min(GameConfig.layoutRight - getWidth(), x + dx));
    }

    public final void update() {
        moveBy(direction * step);
        int target = direction * MAX_ANGLE;
        angle += angle < target ? 3 : angle > target ? -3 : 0;
    }

    public final void paint(Graphics g) {
        body.drawAnimated(g, x + (getWidth() >> 1), y + getHeight(), 0, true);
    }

    /** Game draws the car itself, on top of the road objects. */
    public final void draw(Graphics g, int x, int y) {
    }

    /** Keeps the car's own map object at the car's screen position. */
    public final MapObject hitTest(int px, int py, int pw, int ph, MapObject mo) {
        mo.setX(x - mo.getOffsetX());
        mo.setY(y - mo.getOffsetY());
        return null;
    }

    public final void reset() {
        body.reset();
        place();
    }
}
