/*
 * Heals the player's car over several ticks while the repair animation, layer element 8, plays
 * over it. The constructor shows the HUD notice and picks a heal step. Update adds that step on
 * each tick until the animation has finished and either health is full or ten ticks have passed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class RepairEffect implements Effect
{
    private boolean finished = false;
    private Animation effect;
    private int stepSize;
    private int frameCount;

    public RepairEffect(LayerList list)
    {
        Game.getInstance().getHud().show(GameConfig.repairIconImage, -1, GameConfig.repairName, 0, 1);
        try
        {
            this.effect = list.getElement(8);
            this.effect.reset();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The step is a tenth of 40% of the maximum, cut to a tenth of the missing health: with
        // maximum 100 and health 85 it starts at 4, then becomes 15 / 10 = 1.
        this.stepSize = Difficulty.getMaxHealth() * 40 / 100 / 10;
        if (this.stepSize * 10 > Difficulty.getMaxHealth() - Health.getCounter())
        {
            this.stepSize = (Difficulty.getMaxHealth() - Health.getCounter()) / 10;
        }
    }

    public final void paint(Graphics g)
    {
        if (StateManager.getInstance().getGameState() == 3)
        {
            this.effect.draw(g, Game.getInstance().getPlayer().getX() + (Game.getInstance().getPlayer().getWidth() >> 1), Game.getInstance().getPlayer().getY() + (Game.getInstance().getPlayer().getHeight() >> 1), false, PlayerCar.getAngle(), 0, 0, 0);
        }
    }

    public final void update()
    {
        if (this.effect.isFinished() && Health.getCounter() >= Difficulty.getMaxHealth())
        {
            // Subtracting the whole counter and then adding the maximum sets health to exactly the
            // maximum, which removes any overshoot from the last step.
            Health.addCounter(-Health.getCounter());
            Health.addCounter(Difficulty.getMaxHealth());
            this.finished = true;
            this.effect.reset();
            return;
        }
        else if (this.effect.isFinished() && this.frameCount >= 10)
        {
            this.finished = true;
            this.effect.reset();
            return;
        }
        else
        {
            this.frameCount++;
            if (Health.getCounter() < Difficulty.getMaxHealth())
            {
                Health.addCounter(this.stepSize);
            }

            return;
        }
    }

    public final boolean isFinished()
    {
        return this.finished;
    }
}
