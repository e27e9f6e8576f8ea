/*
 * An enemy actor that shows an idle animation until a target comes within half of screenWidth
 * vertically, then switches to a left or right aiming animation. When an aiming animation steps to
 * frame value 4, the cannon fires a Bubble horizontally and records that it fired. When its health
 * reaches zero it plays an explosion and deactivates itself. If it dies without having fired, it
 * leaves a Bubble rising from its anchor instead. Collision with the player is tested in hitTest
 * against the player's bounds; it is skipped entirely while jetCarActive is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Cannon extends Actor implements SpriteListener {
  private AnimationPlayer idleAnim;
  private AnimationPlayer explosionAnim;
  private AnimationPlayer rightAnim;
  private AnimationPlayer leftAnim;

  private boolean aimed = false;
  private boolean fired = false;
  /**
   * Counts how many times aiming has started; hitTest only starts it while this is below 1, so the
   * cannon aims once until reset clears it.
   */
  private int aimCount = 0;

  /**
   * Reused buffer for the rectangle of frame 4; onFrameStep reads indices 0 and 1 as the shot's
   * offset from the anchor.
   */
  private int[] offsets = new int[4];

  public Cannon(int type, int value) {
    super(0, value);
    this.idleAnim = new AnimationPlayer(Game.getInstance().animations, 0);
    this.explosionAnim = new AnimationPlayer(Game.getInstance().explosionSheet, 1);
    this.rightAnim = new AnimationPlayer(Game.getInstance().animations, 1);
    this.leftAnim = new AnimationPlayer(Game.getInstance().animations, 3);
    // Only the two aiming animations get this cannon as their listener, so only they reach
    // onFrameStep.
    this.rightAnim.setListener(this);
    this.leftAnim.setListener(this);
  }

  /**
   * Rewinds all four animations and clears every flag and the aim count so the cannon can aim,
   * fire and die again.
   */
  public final void reset() {
    this.explosionAnim.reset();
    this.idleAnim.reset();
    this.rightAnim.reset();
    this.leftAnim.reset();
    this.dead = false;
    this.aimed = false;
    this.fired = false;
    this.aimCount = 0;
  }

  public final void draw(Graphics graphics, int x, int y) {
    // The anchor is kept at the bottom centre of the frame-4 box: drawn at (100, 40) with a 20x30
    // frame, x becomes 110 and y becomes 70.
    this.x = x + (this.getWidth() >> 1);
    this.y = y + this.getHeight();
    if (this.dead) {
      this.explosionAnim.drawAnimated(graphics, this.x, this.y, 0, false);
      // When the explosion ends the cannon is deactivated so it stops being drawn and tested.
      if (this.explosionAnim.isFinished()) {
        this.explosionAnim.reset();
        this.dead = true;
        this.setActive(false);
      }
    } else {
      if (this.aimed) {
        // The facing is chosen by which side of half of GameConfig.screenHeight the point x plus
        // half the width lies on.
        if (this.x + (this.getWidth() >> 1) < GameConfig.screenHeight >> 1) {
          this.leftAnim.drawAnimated(graphics, this.x, this.y, 0, false);
        } else {
          this.rightAnim.drawAnimated(graphics, this.x, this.y, 0, false);
        }
      } else {
        this.idleAnim.drawAnimated(graphics, this.x, this.y, 0, true);
      }

    }
  }

  public final int getHeight() {
    return Game.getInstance().animations.getFrameHeight(4);
  }

  public final int getWidth() {
    return Game.getInstance().animations.getFrameWidth(4);
  }

  /**
   * Starts aiming, follows the target, and then tests the target's rectangle against the player's
   * bounds; that rectangle is placed at the target's position plus offsets and sized to this
   * cannon.
   */
  public final MapObject hitTest(int areaX, int areaY, int areaWidth, int areaHeight, MapObject object) {
    if (this.dead) {
      this.aimed = false;
    } else {
      // start aiming once, when the object comes within half a screen vertically
      if (this.aimCount < 1
          && Math.abs(areaY - (object.getY() + object.getOffsetY())) < GameConfig.screenWidth >> 1) {
        this.aimed = true;
        ++this.aimCount;
      }

      this.trackTarget(object);
    }

    // While jetCarActive is set, no hit is reported, whatever the overlap.
    if (GameConfig.jetCarActive) {
      return null;
    } else if (Geometry.overlaps(Game.getInstance().getPlayer().getBounds()[0],
        Game.getInstance().getPlayer().getBounds()[1],
        Game.getInstance().getPlayer().getBounds()[2],
        Game.getInstance().getPlayer().getBounds()[3],
        object.getX() + object.getOffsetX(), object.getY() + object.getOffsetY(),
        this.getWidth(), this.getHeight())) {
      // Damage equal to the current health brings it to exactly zero, which takeDamage treats as
      // death.
      if (!object.isActive()) {
        this.takeDamage(this.health);
      }

      return object;
    } else {
      return null;
    }
  }

  public final void onLastFrame(AnimationPlayer player) {
  }

  /**
   * Only frame value 4 fires, so the shot leaves at one point of the aiming animation.
   */
  public final void onFrameStep(AnimationPlayer player) {
    if (player.getFrameValue() == 4) {
      this.offsets = Game.getInstance().animations.getRect(4, this.offsets, 0);
      int shotX = this.x + this.offsets[0];
      int shotY = this.y + this.offsets[1];
      this.fired = true;
      Arrow path = new Arrow();
      // A cannon on the left half fires rightward, up to the limit set with layoutRight, using
      // animations 4 and 7. Otherwise it fires leftward, toward layoutLeft, with animations 2 and
      // 6. In both cases the path stays at shotY.
      if (shotX + (this.getWidth() >> 1) < GameConfig.screenHeight >> 1) {
        path.set(shotX, shotY,
            Geometry.limit(shotX + this.getWidth() + (GameConfig.screenHeight >> 1),
                GameConfig.layoutRight), shotY);
        AnimationPlayer first = new AnimationPlayer(Game.getInstance().animations, 4);
        AnimationPlayer second = new AnimationPlayer(Game.getInstance().animations, 4);
        Bubble bubble = new Bubble(path, second, new AnimationPlayer(Game.getInstance().animations, 7),
            first, Game.getInstance().animations, true);
        Game.getInstance().addEntity(bubble);
      } else {
        path.set(shotX, shotY,
            Geometry.limit(GameConfig.layoutLeft, shotX - (GameConfig.screenHeight >> 1)), shotY);
        AnimationPlayer first = new AnimationPlayer(Game.getInstance().animations, 2);
        AnimationPlayer second = new AnimationPlayer(Game.getInstance().animations, 2);
        Bubble bubble = new Bubble(path, second, new AnimationPlayer(Game.getInstance().animations, 6),
            first, Game.getInstance().animations, true);
        Game.getInstance().addEntity(bubble);
      }
    }

  }

  /**
   * Any hit that takes health to zero or below marks the cannon dead and reports the kill to Game
   * once per hit.
   */
  public final void takeDamage(int damage) {
    this.health -= damage;
    if (this.health <= 0) {
      this.dead = true;
      Game.getInstance().onZombieKilled();
      // A cannon that never fired leaves a projectile that travels straight up by fixedShift from
      // its anchor.
      if (!this.fired) {
        Arrow path;
        (path = new Arrow()).set(this.x, this.y, this.x, this.y - GameConfig.fixedShift);
        AnimationPlayer first = new AnimationPlayer(Game.getInstance().animations, 2);
        AnimationPlayer second = new AnimationPlayer(Game.getInstance().animations, 2);
        AnimationPlayer third = new AnimationPlayer(Game.getInstance().animations, 6);
        Bubble bubble = new Bubble(path, second, third, first, Game.getInstance().animations);
        Game.getInstance().addEntity(bubble);
      }
    }

  }
}
