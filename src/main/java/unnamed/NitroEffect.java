/*
 * Runs a timed screen-wide effect. The constructor plays a sound, copies layer element 3 as a
 * background animation and raises GameConfig.nitroActive. paint draws that animation centred on
 * the screen at the wheel angle and records the screen's top-left corner. Each update damages
 * every collidable actor that is not the player and not destroyed and that overlaps the screen
 * rectangle at that corner. Once the timer passes GameConfig.nitroFrames, update clears that flag and
 * isFinished starts returning true.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class NitroEffect implements Effect {
    private int timer;
    private Animation background;
    private boolean finished = false;
    /**
     * Captured in paint, so update tests overlap against the screen position from the last paint;
     * both stay 0 until the first paint.
     */
    private int lastX, lastY;

    public NitroEffect(LayerList layers) {
        Game.getInstance().getHud().show(GameConfig.nitroIconImage, -1, GameConfig.nitroName, 0, 1);
        try {
            background = layers.getElement(3);
            background.reset();
        } catch (Exception e) {
      e.printStackTrace();
        }
        GameConfig.nitroActive = true;        
	}

	public final void paint(Graphics g) {
        lastX = Game.getInstance().getPlayer().getX();
        lastY = Game.getInstance().getPlayer().getY();

        background.draw(g, Game.getInstance().getPlayer().getX() + (Game.getInstance().getPlayer().getWidth() >> 1), Game.getInstance().getPlayer().getY() + (Game.getInstance().getPlayer().getHeight() >> 1), true, PlayerCar.getAngle(), 0, 0, 0);
    }

    public final void update() {
        // The effect ends on the tick after the timer exceeds stageDelay5. Every hit adds 10, so
        // three hits in one tick advance the timer by 31 and shorten the effect.
        if (timer > GameConfig.nitroFrames) {
            timer = 0;
            background.reset();
            finished = true;
            GameConfig.nitroActive = false;
            return;
        }
        timer++;

        for (int i = Scene.getInstance().getObjects().size() - 1; i >= 0; i--) {
            final MapObject object = (MapObject) Scene.getInstance().getObjects().elementAt(i);

            // The occupant must be both Collidable and an Actor to be considered.
            if (object.getOccupant() instanceof Collidable && object.getOccupant() instanceof Actor) {
                final Actor actorObject = (Actor) object.getOccupant();

                if (actorObject instanceof PlayerCar) {
                    continue;
                }
                if (actorObject.isDead()) {
                    continue;
                }

                if (Geometry.overlaps(object.getX() + object.getOffsetX(), object.getY() + object.getOffsetY(), object.getOccupant().getWidth(), object.getOccupant().getHeight(), lastX, lastY, Game.getInstance().getPlayer().getWidth(), Game.getInstance().getPlayer().getHeight())) {
                    // Each overlapping actor takes damage equal to its own power.
                    actorObject.takeDamage(actorObject.getHealth());
                    timer += 10;
                }
            }
        }
    }

    public final boolean isFinished() {
        return finished;
    }
}
