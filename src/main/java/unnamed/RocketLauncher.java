/*
 * Fires missiles from both sides of the player's car. activate starts a wave when no missiles are
 * alive and the idle timer has passed GameConfig.hudWidth; spawnWave builds one Arrow per missile
 * aimed at the screen top, and addParticles wraps each Arrow in a Missile. update moves and prunes
 * the missiles, counts the idle timer and releases further waves while burstsLeft is positive, and
 * paint draws them. The list and all counters except tickCounter are static, so every instance
 * shares them and each new instance empties the list.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class RocketLauncher implements Weapon
{
    private static int initialCount;
    private static int spawnCount;
    private static Vector particles;
    private static int burstsLeft;
    private int tickCounter;
    private static int lifeFrames;
    /**
     * It starts at the limit and activate needs it strictly above, so one update must run before
     * the first shot; reset restores this.
     */
    private static int idleTimer = GameConfig.hudWidth;

    public RocketLauncher(int x, int y)
    {
        // With initialCount 0, activate leaves burstsLeft at 0, so each activation spawns only its
        // first wave.
        initialCount = 0;
        spawnCount = 1;
        particles = new Vector();
        lifeFrames = GameConfig.scaleWidth(25);
    }

    public final void reset()
    {
        particles.removeAllElements();
        burstsLeft = 0;
        tickCounter = 0;
        idleTimer = GameConfig.hudWidth;
    }

    public final void paint(Graphics g)
    {
        for (int i = particles.size() - 1; i >= 0; i--)
        {
            ((Missile)particles.elementAt(i)).paint(g);
        }
    }

    public final void update()
    {
        for (int i = 0; i < particles.size(); i++)
        {
            ((Missile)particles.elementAt(i)).update();
            if (((Missile)particles.elementAt(i)).isDone())
            {
                particles.removeElementAt(i);
                // Steps back so the element that shifted into slot i is not skipped.
                i--;
            }
        }

        idleTimer++;
        if (burstsLeft > 0)
        {
            this.tickCounter++;
            // a further wave every 6 ticks while bursts remain
            if (this.tickCounter % 6 == 0)
            {
                burstsLeft--;
                spawnWave(spawnCount);
            }
        }
    }

    public final void activate()
    {
        if (particles.isEmpty() && idleTimer > GameConfig.hudWidth)
        {
            idleTimer = 0;
            burstsLeft = initialCount;
            spawnWave(spawnCount);
        }
    }

    public final int getProgress()
    {
        return idleTimer;
    }

    public final int getTotal()
    {
        return GameConfig.hudWidth;
    }

    private static void spawnWave(int p)
    {
        // Fan step: with p = 1 the pair loop below does not run, and each side gets one missile;
        // slots i and i+1 are filled together, so p must be odd to stay inside the arrays.
        int v = (GameConfig.screenHeight >> 1) / p;
        int x = Game.getInstance().getPlayer().getCenterX() - (Game.getInstance().getPlayer().getWidth() >> 1);
        int x2 = Game.getInstance().getPlayer().getCenterX() + (Game.getInstance().getPlayer().getWidth() >> 1);
        Arrow[] dest = new Arrow[p];
        Arrow[] dest2 = new Arrow[p];

        for (int i = 0; i < p; i++)
        {
            dest[i] = new Arrow();
            dest2[i] = new Arrow();
        }

        // The target x leans with the car's angle on a 12-bit sine: x = 100 at sin 2048 gives 100
        // + (204800 >> 12) = 150. A target y of -1 lies just above the top edge.
        int x3 = x + (Geometry.sin(PlayerCar.getAngle()) * x >> 12);
        int x4 = x2 + (Geometry.sin(PlayerCar.getAngle()) * x2 >> 12);

        dest[0].set(x, Game.getInstance().getPlayer().getY(), x3, -1);
        dest2[0].set(x2, Game.getInstance().getPlayer().getY(), x4, -1);

        for (int i = 1; i < p; i += 2)
        {
            dest[i].set(x, Game.getInstance().getPlayer().getY(), x3 + v, -1);
            dest[i + 1].set(x, Game.getInstance().getPlayer().getY(), x3 - v, -1);
            dest2[i].set(x2, Game.getInstance().getPlayer().getY(), x4 + v, -1);
            dest2[i + 1].set(x2, Game.getInstance().getPlayer().getY(), x4 - v, -1);
            v += v;
        }

        addParticles(x, Game.getInstance().getPlayer().getY(), dest);
        addParticles(x2, Game.getInstance().getPlayer().getY(), dest2);
    }

    private static void addParticles(int x, int y, Arrow[] ammo)
    {
        for (int i = ammo.length - 1; i >= 0; i--)
        {
            particles.addElement(new Missile(x, y, 100, lifeFrames, ammo[i], PlayerCar.getAngle()));
        }
    }
}
