/*
 * A falling actor with a sideways drift that is fixed when it is built. While alive it draws its
 * sprite with a looping spinner animation. Once dead it plays an explosion animation instead. Each
 * hitTest call moves the given tile, then tests it against the player's bounds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpinnerControl extends Actor
{
  private int offset;
  private AnimationPlayer spinnerPlayer;
  private AnimationPlayer castPlayer;

  public SpinnerControl(int paramInt1, int paramInt2)
  {
    super(1, paramInt2);
    // The random value is clamped to 0 or 1. It picks both the sine angle (45 or 135) and the
    // spinner animation index.
    int i = Geometry.randomRange(0, 2);
    if (i > 1) i = 1;
    this.offset = (Geometry.fixedSin(i * 90 + 45) >> 14);
    this.spinnerPlayer = new AnimationPlayer(Game.getInstance().spinnerAsset, i);
    this.castPlayer = new AnimationPlayer(Game.getInstance().explosionSheet, 1);
  }

  public final void reset()
  {
    this.castPlayer.reset();
    this.spinnerPlayer.reset();
    this.dead = false;
  }

  /**
   * Stores the horizontal centre and bottom edge of the given cell in x and y, which are the
   * anchor for both animations.
   */
  public final void draw(Graphics g, int x, int y)
  {
    this.x = (x + (getWidth() >> 1));
    this.y = (y + getHeight());
    if (this.dead)
    {
      this.castPlayer.drawAnimated(g, this.x, this.y, 0, false);
      return;
    }
    this.sprite.draw(g, this.x, this.y, false);
    this.spinnerPlayer.drawAnimated(g, this.x, this.y, 0, true);
  }

  public final int getHeight()
  {
    return Game.getInstance().spinnerAsset.getFrameHeight(0);
  }

  public final int getWidth()
  {
    return Game.getInstance().spinnerAsset.getFrameWidth(0);
  }

  /**
   * While alive, the tile moves offset sideways and speed minus |offset| down, so drift reduces
   * the descent. For example, with speed 5 and offset 2 it moves 2 right and 3 down. While dead,
   * it scrolls up by the scroll amount until the explosion finishes, and then the actor is
   * deactivated.
   */
  public final MapObject hitTest(int px, int py, int pw, int ph, MapObject tile)
  {
    trackTarget(tile);
    if (this.dead)
    {
      tile.setY(tile.getY() - GameConfig.getScrollY());
      if (this.castPlayer.isFinished())
      {
        this.castPlayer.reset();
        this.dead = true;
        setActive(false);
      }
    }
    else
    {
      tile.setX(tile.getX() + this.offset);
      tile.setY(tile.getY() + (this.speed - Math.abs(this.offset)));
    }
    // While jetCarActive is set, movement still happens but no collision is reported.
    if (GameConfig.jetCarActive) return null;
    if (Geometry.overlaps(Game.getInstance().getPlayer().getBounds()[0], Game.getInstance().getPlayer().getBounds()[1], Game.getInstance().getPlayer().getBounds()[2], Game.getInstance().getPlayer().getBounds()[3], tile.getX() + tile.getOffsetX(), tile.getY() + tile.getOffsetY(), getWidth(), getHeight()))
    {
      // Returns the tile on any overlap. Damage equal to the actor's own health is applied only if
      // the tile is inactive.
      if (tile.isActive() == false) takeDamage(this.health);
      return tile;
    }
    return null;
  }
}
