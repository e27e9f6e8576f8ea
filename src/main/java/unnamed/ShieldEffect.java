/*
 * Shield power-up: while it runs, every live non-player actor whose map box meets an overlay
 * centred on the car is killed. The constructor shows the HUD entry, takes animation 2 of the
 * layers, reads the overlay size from the insets of shape element 2627 and then sets
 * GameConfig.shieldActive. paint centres the overlay and draws the animation at the car's angle.
 * update counts frames and clears the flag when the shield ends.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ShieldEffect implements Effect {

    private boolean finished = false;
    private Animation loadingAnimation;
    private int timer;
    private int imageWidth;
    private int imageHeight;
    private int posX;
    private int posY;

    public ShieldEffect(LayerList layers) {
        Game.getInstance().getHud().show(GameConfig.shieldIconImage, -1, GameConfig.shieldName, 0, 1);

        try {
            this.loadingAnimation = layers.getElement(2);
            this.loadingAnimation.reset();
            RectShape shape = (RectShape) ShapeDrawer.findElementById(Game.getLayers(), 2627);
            this.imageWidth = shape.getLeftInset();
            this.imageHeight = shape.getRightInset();
        } catch (Exception e) {
            e.printStackTrace();
        }

        GameConfig.shieldActive = true;
    }

    public final void paint(Graphics g) {
        // update tests against posX and posY, so the overlay's top-left is the one from the last
        // paint, and 0 before the first paint.
        this.posX = Game.getInstance().getPlayer().getX() + (Game.getInstance().getPlayer().getWidth() >> 1) - (this.imageWidth >> 1);
        this.posY = Game.getInstance().getPlayer().getY() + (Game.getInstance().getPlayer().getHeight() >> 1) - (this.imageHeight >> 1);
        this.loadingAnimation.draw(g, Game.getInstance().getPlayer().getX() + (Game.getInstance().getPlayer().getWidth() >> 1), Game.getInstance().getPlayer().getY() + (Game.getInstance().getPlayer().getHeight() >> 1), true, PlayerCar.getAngle(), 0, 0, 0);
    }

    public final void update() {
        // timer climbs from 0 to shieldFrames + 1 over the damaging updates, so with shieldFrames
        // 2 the fourth update ends the effect.
        if (this.timer > GameConfig.shieldFrames) {
            this.timer = 0;
            this.loadingAnimation.reset();
            this.finished = true;
            GameConfig.shieldActive = false;
        } else {
            ++this.timer;

            // Destroy every enemy actor that overlaps the overlay area
            for (int n = Scene.getInstance().getObjects().size() - 1; n >= 0; --n) {
                MapObject object = (MapObject) Scene.getInstance().getObjects().elementAt(n);
                if (object.getEntity() instanceof Collidable && object.getEntity() instanceof Actor) {
                    Actor actor = (Actor) object.getEntity();
                    if (!(actor instanceof PlayerCar) && !actor.isDead() && Geometry.overlaps(object.getX() + object.getOffsetX(), object.getY() + object.getOffsetY(), object.getEntity().getWidth(), object.getEntity().getHeight(), this.posX, this.posY, this.imageWidth, this.imageHeight)) {
                        actor.takeDamage(actor.getHealth());
                    }
                }
            }
        }

    }

    public final boolean isFinished() {
        return this.finished;
    }
}
