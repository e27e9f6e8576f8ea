/*
 * Tracks a target point supplied by an Arrow. On each seek it deals a fixed 100 damage to every
 * live non-player actor whose box overlaps a target-sized area centered on that point. The area
 * size comes from the insets of layer element 2473, and the marker comes from element 17. isDone
 * turns true once something is hit or the target leaves the checked bounds, and nothing shown
 * clears it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TargetSeeker {

    private int targetX;
    private int targetY;
    private final int damage;
    private final int slot;
    private boolean found;
    private Arrow sensor;
    private Animation marker;
    private int width;
    private int height;

    public TargetSeeker(int startX, int startY, int mode, int slot, Arrow arrow) {
        found = false;
        damage = 100;
        this.slot = slot;
        sensor = arrow;

        try {
            marker = Game.getLayers().getElement(17);
            marker.reset();
            RectShape block = (RectShape) ShapeDrawer.findElementById(Game.getLayers(), 2473);
            width = block.getLeftInset();
            height = block.getRightInset();
        } catch (Exception e) {
            e.printStackTrace();
        }

        targetX = startX;
        targetY = startY;
    }

    public final void paint(Graphics graphics) {
        marker.draw(graphics, targetX, targetY, true, PlayerCar.getAngle(), 0, 0, 0);
    }

    public final void seek() {
        sensor.advance(slot);
        targetX = sensor.getX();
        targetY = sensor.getY();
        // A target outside these bounds ends the search without damage: negative y, negative x, or
        // x above GameConfig.screenHeight.
        if (targetY >= 0 && targetX >= 0 && targetX <= GameConfig.screenHeight) {
            // damage every actor that overlaps the target area
            for (int idx = Scene.getInstance().getObjects().size() - 1; idx >= 0; --idx) {
                MapObject obj = (MapObject) Scene.getInstance().getObjects().elementAt(idx);
                Actor actor;
                if (obj.getSprite() instanceof Collidable && obj.getSprite() instanceof Actor
                        && !((actor = (Actor) obj.getSprite()) instanceof PlayerCar) && !actor.isDead()) {
                    int objX = obj.getX() + obj.getOffsetX();
                    int objY = obj.getY() + obj.getOffsetY();
                    int objWidth = obj.getSprite().getWidth();
                    int objHeight = obj.getSprite().getHeight();
                    // The area is centered on the target: a target at (100, 50) with width 20 and
                    // height 10 gives a box from (90, 45) to (110, 55).
                    int areaX = targetX - (width >> 1);
                    int areaY = targetY - (height >> 1);
                    int areaWidth = width;

                    if (Geometry.overlaps(objX, objY, objWidth, objHeight, areaX, areaY, areaWidth, height)) {
                        actor.takeDamage(damage);
                        found = true;
                    }
                }
            }
        } else {
            found = true;
        }
    }

    public final boolean isDone() {
        return found;
    }
}
