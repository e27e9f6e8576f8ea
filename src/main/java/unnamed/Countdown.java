/*
 * Plays the splash animation from layer 28 and, eight updates after it finishes, switches to game
 * state 3, sets GameFlow.phase to 2 and moves the scroll to laneOffset. start must run before
 * reset, paint or update, because only start loads the splash.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Countdown
{
  private Animation splash;
  private int frames = 0;

  public final void start()
  {
    try
    {
      this.splash = Game.getLayers().get(28);
      this.splash.reset();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public final void reset()
  {
    this.frames = 0;
    this.splash.reset();
    GameConfig.setScrollX(GameConfig.laneCount << 14);
  }

  public final void paint(Graphics g)
  {
    this.splash.draw(g, GameConfig.screenHeight >> 1, GameConfig.screenWidth >> 1, false);
  }

  public final void update()
  {
    if (this.splash.isFinished())
    {
      this.frames += 1;
      // frames counts only updates made after the splash has finished.
      if (this.frames > 7)
      {
        StateManager.getInstance().setGameState(3);
        GameConfig.setScrollX(GameConfig.laneOffset << 14);
        this.frames = 0;
        GameFlow.phase = 2;
      }
    }
  }
}
