/*
 * A timed power-up effect that sets GameConfig.jetCarActive, which makes Grabber release its
 * catch, and draws animation 10 of the layer list centred on the player while the flag holds.
 * update counts calls, and once frames exceeds jetCarFrames it clears the flag and reports
 * finished; with jetCarFrames 100 that happens on the 102nd call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class JetCarEffect
  implements Effect
{
  private boolean finished = false;
  private Animation splash;
  private int frames;

  public JetCarEffect(LayerList paramLayerList)
  {
    Game.getInstance().getHud().show(GameConfig.jetCarIconImage, -1, GameConfig.jetCarName, 0, 1);
    try
    {
      this.splash = paramLayerList.get(10);
      this.splash.reset();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    GameConfig.jetCarActive = true;
  }

  public final void paint(Graphics g)
  {
    if (GameConfig.jetCarActive) this.splash.draw(g, Game.getInstance().getPlayer().getX() + (Game.getInstance().getPlayer().getWidth() >> 1), Game.getInstance().getPlayer().getY() + (Game.getInstance().getPlayer().getHeight() >> 1), true, 0, 0, 0, 0);
  }

  public final void update()
  {
    if (this.frames > GameConfig.jetCarFrames)
    {
      this.frames = 0;
      this.splash.reset();
      this.finished = true;
      GameConfig.jetCarActive = false;
      return;
    }
    this.frames += 1;
  }

  public final boolean isFinished()
  {
    return this.finished;
  }
}
