/*
 * A timed effect around the player: it announces itself on the HUD when built, then each update
 * grows a strike area above the player and kills every live non-player actor in the scene that it
 * overlaps. paint draws the loaded animation at the player each frame, and the area restarts
 * whenever that animation ends.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TransmitterEffect implements Effect {
  private boolean finished = false;
  private Animation animation;

  private int frameTimer;

  private int originX;
  private int originY;

  private int offsetX;
  private int offsetY;

  private final int stepX;
  private final int stepY;

  public TransmitterEffect(LayerList loader) {
    Game.getInstance().getHud().show(GameConfig.waveIconImage,
        -1, GameConfig.transmitterName, 0, 1);

    try {
      this.animation = loader.getElement(5);
      this.animation.reset();
    } catch (Exception exception) {
      exception.printStackTrace();
    }

    // After 16 steps the area reaches up by about the player's y, and after 11 steps its width is
    // about half the screen height.
    this.stepY = Game.getInstance().getPlayer().getY() / 16;
    this.stepX = (GameConfig.screenHeight >> 1) / 11;
  }

  public final void paint(Graphics graphics) {
    this.animation.draw(graphics, Game.getInstance().getPlayer().getX()
        + (Game.getInstance().getPlayer().getWidth() >> 1),
        Game.getInstance().getPlayer().getY()
            + (Game.getInstance().getPlayer().getHeight() >> 2)
            + (Game.getInstance().getPlayer().getHeight() >> 3), false,
        PlayerCar.getAngle(), 0, 0, 0);
  }

  public final void update() {
    // frameTimer counts from 0, so the area grows on transmitterFrames + 1 updates before one more
    // marks the effect finished.
    if (this.frameTimer > GameConfig.transmitterFrames) {
      this.frameTimer = 0;
      this.animation.reset();
      this.finished = true;
    } else {
      ++this.frameTimer;
      this.originX = Game.getInstance().getPlayer().getX()
          + (Game.getInstance().getPlayer().getWidth() >> 1);
      this.originY = Game.getInstance().getPlayer().getY();
      this.offsetX += this.stepX;
      this.offsetY += this.stepY;
      if (this.animation.isFinished()) {
        this.animation.reset();
        this.offsetX = 0;
        this.offsetY = 0;
      }

      for (int index = Scene.getInstance().getObjects().size() - 1; index >= 0;
           --index) {
        MapObject object;
        Actor actor;
        // The area spans offsetX centred on the player's middle and offsetY upward from the
        // player's top; an actor counts only if its object is Collidable.
        if (((object = (MapObject) Scene.getInstance().getObjects()
            .elementAt(index)).getObject() instanceof Collidable)
            && (object.getObject() instanceof Actor)
            && (!((actor = (Actor) object.getObject()) instanceof PlayerCar))
            && (!actor.isDead())
            && (Geometry.overlaps(object.getX() + object.getOffsetX(),
            object.getY() + object.getOffsetY(), object.getObject().getWidth(),
            object.getObject().getHeight(), this.originX - (this.offsetX >> 1),
            this.originY - this.offsetY, this.offsetX, this.offsetY))) {
          // Damage equal to its health kills the actor outright.
          actor.takeDamage(actor.getHealth());
        }
      }
    }

  }

  public final boolean isFinished() {
    return this.finished;
  }
}
