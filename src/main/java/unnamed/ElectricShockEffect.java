/*
 * Runs a timed power-up. On each tick it finds living non-player actors whose box overlaps a
 * rectangle around the car, and SparkSystem draws sparks from the car to each of them. The
 * constructor announces the power-up on the HUD toast and prepares element 13 of the given
 * LayerList. paint draws that animation on the car with the car's angle. update ends the effect
 * after GameConfig.electricShockFrames ticks.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ElectricShockEffect implements Effect {
  private boolean finished = false;
  private Animation animation;

  private int frameTimer;

  private int originX;
  private int originY;
  private int effectWidth;
  private int effectHeight;
  private LayerList loader;
  private SparkSystem sparks;

  public ElectricShockEffect(LayerList loader) {
    Game.getInstance().getHud().show(GameConfig.electricShockIconImage,
        -1, GameConfig.electricShockName, 0, 1);

    try {
      this.loader = loader;
      this.animation = this.loader.getElement(13);
      this.animation.reset();
      // The search box is half of GameConfig.screenHeight wide, which Geometry notes holds the
      // canvas width, and half of GameConfig.screenWidth tall.
      this.effectWidth = GameConfig.screenHeight >> 1;
      this.effectHeight = GameConfig.screenWidth >> 1;
      this.sparks = new SparkSystem(loader);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  public final void paint(Graphics graphics) {
    this.animation.draw(graphics,
        Game.getInstance().getPlayer().getX()
            + (Game.getInstance().getPlayer().getWidth() >> 1),
        Game.getInstance().getPlayer().getY()
            + (Game.getInstance().getPlayer().getHeight() >> 1), true,
        PlayerCar.getAngle(), 0, 0, 0);
    this.sparks.render(graphics);
  }

  public final void update() {
    // frameTimer counts to one past electricShockFrames before finishing. With 30 frames, the call
    // that finds 31 sets finished, and Game drops the effect after that update. Sparks still
    // update on that call.
    if (this.frameTimer > GameConfig.electricShockFrames) {
      this.frameTimer = 0;
      this.animation.reset();
      this.finished = true;
    } else {
      ++this.frameTimer;
      this.originX = Game.getInstance().getPlayer().getX()
          + (Game.getInstance().getPlayer().getWidth() >> 1);
      // The box is centred on the car's horizontal middle but on its top edge, not its vertical
      // middle.
      this.originY = Game.getInstance().getPlayer().getY();

      for (int index = Scene.getInstance().getObjects().size() - 1; index >= 0;
           --index) {
        MapObject object;
        Actor actor;
        if (((object = (MapObject) Scene.getInstance().getObjects()
            .elementAt(index)).getObject() instanceof Collidable)
            && (object.getObject() instanceof Actor)
            && (!((actor = (Actor) object.getObject()) instanceof PlayerCar))
            && (!actor.isDead())
            && (Geometry.overlaps(
            object.getX() + object.getOffsetX(),
            object.getY() + object.getOffsetY(),
            object.getObject().getWidth(),
            object.getObject().getHeight(),
            this.originX - (this.effectWidth >> 1),
            this.originY - (this.effectHeight >> 1),
            this.effectWidth, this.effectHeight))) {
          // A spark is spawned on every tick for every actor in the box. It ends at the actor's
          // lower-left corner, shifted by the object's scroll offsets.
          this.sparks.spawn(this.originX, this.originY,
              object.getX() + object.getOffsetX(),
              object.getY() + object.getOffsetY() + actor.getHeight(), actor, this.loader);
        }
      }
    }

    this.sparks.update();
  }

  public final boolean isFinished() {
    return this.finished;
  }
}
