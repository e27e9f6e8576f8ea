/*
 * Fires homing shots from two points a quarter car width either side of the car's centre. activate
 * runs once the list is empty and the cooldown has passed GameConfig.burstCooldownFrames. It aims
 * one TargetSeeker per path at the screen top, keeps each side's centre Arrow in leftPath and
 * rightPath, and queues burstsPerSpawn follow-up waves. update steers and prunes the seekers,
 * counts the cooldown and, while waves are queued, builds one wider, jittered wave per call from
 * those two Arrows. All fields except frameCounter are static, so instances share the list and
 * counters, and each constructor empties the list.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Shotgun implements Weapon {

    private static int burstsPerSpawn;
    private static int pathCount;
    private static Vector particles;
    private static int pendingBursts;
    private int frameCounter;
    private static int particleSize;
    /**
     * It starts at the limit and activate needs it strictly above, so one update must pass first;
     * reset restores it.
     */
    private static int cooldown = GameConfig.burstCooldownFrames;
    private static Arrow leftPath;
    private static Arrow rightPath;

    public Shotgun(int kind, int value) {
        burstsPerSpawn = 1;
        pathCount = 1;
        particles = new Vector();
        particleSize = GameConfig.scaleWidth(25);
    }

    public final void reset() {
        particles.removeAllElements();
        pendingBursts = 0;
        this.frameCounter = 0;
        cooldown = GameConfig.burstCooldownFrames;
    }

    public final void paint(Graphics g) {
        for (int n = particles.size() - 1; n >= 0; --n) {
            ((TargetSeeker) particles.elementAt(n)).paint(g);
        }

    }

    public final void update() {
        for (int n = 0; n < particles.size(); ++n) {
            ((TargetSeeker) particles.elementAt(n)).seek();
            if (((TargetSeeker) particles.elementAt(n)).isDone()) {
                particles.removeElementAt(n);
                // Steps back so the seeker that shifted into slot n is not skipped.
                --n;
            }
        }

        ++cooldown;
        // pendingBursts turns positive only in activate, which also sets leftPath and rightPath,
        // so neither is null here.
        if (pendingBursts > 0) {
            ++this.frameCounter;
            if (0 == 0) {
                --pendingBursts;
                // With pathCount 1, count is 3: the centre path plus one pair. count must be odd,
                // because the loop fills slots n and n+1.
                int count = pathCount + 2;
                // Worked: a screenHeight of 320 gives (160 - 40) / 3 = 40. The pair aims 40 either
                // side of the centre target, plus jitter of -5 to 5, and the spread doubles for
                // each further pair.
                int spread = ((GameConfig.screenHeight >> 1) - (GameConfig.screenHeight >> 3)) / count;
                int leftX = leftPath.getX();
                int rightX = rightPath.getX();
                Arrow[] leftPaths = new Arrow[count];
                Arrow[] rightPaths = new Arrow[count];

                for (int n = 0; n < count; ++n) {
                    leftPaths[n] = new Arrow();
                    rightPaths[n] = new Arrow();
                }

                int leftTargetX = leftX + (Geometry.sin(PlayerCar.getAngle()) * leftX >> 12);
                int rightTargetX = rightX + (Geometry.sin(PlayerCar.getAngle()) * rightX >> 12);
                leftPaths[0].set(leftX, leftPath.getY(), leftTargetX, -1);
                rightPaths[0].set(rightX, rightPath.getY(), rightTargetX, -1);

                for (int n = 1; n < count; n += 2) {
                    // Each pair moves the stored Arrows on by 25 and starts from their new y,
                    // jittered by up to 10. These are the same Arrow objects that activate passed
                    // to its first seekers.
                    leftPath.advance(25);
                    rightPath.advance(25);
                    leftPaths[n].set(leftX, leftPath.getY() + Geometry.randomRange(-10, 10), leftTargetX + spread + Geometry.randomRange(-5, 5), -1);
                    leftPaths[n + 1].set(leftX, leftPath.getY() + Geometry.randomRange(-10, 10), leftTargetX - spread + Geometry.randomRange(-5, 5), -1);
                    rightPaths[n].set(rightX, rightPath.getY() + Geometry.randomRange(-10, 10), rightTargetX + spread + Geometry.randomRange(-5, 5), -1);
                    rightPaths[n + 1].set(rightX, rightPath.getY() + Geometry.randomRange(-10, 10), rightTargetX - spread + Geometry.randomRange(-5, 5), -1);
                    spread += spread;
                }

                addParticles(leftX, leftPath.getY(), leftPaths);
                addParticles(rightX, rightPath.getY(), rightPaths);
            }
        }

    }

    public final void activate() {
        if (particles.isEmpty() && cooldown > GameConfig.burstCooldownFrames) {
            cooldown = 0;
            pendingBursts = burstsPerSpawn;
            int count = pathCount;
            // With count 1 the pair loop does not run, so the first volley is one seeker per side,
            // aimed at the angle-leaned target.
            int spread = (GameConfig.screenHeight >> 1) / count;
            int leftX = Game.getInstance().getPlayer().getCenterX() - (Game.getInstance().getPlayer().getWidth() >> 2);
            int rightX = Game.getInstance().getPlayer().getCenterX() + (Game.getInstance().getPlayer().getWidth() >> 2);
            Arrow[] leftPaths = new Arrow[count];
            Arrow[] rightPaths = new Arrow[count];

            for (int n = 0; n < count; ++n) {
                leftPaths[n] = new Arrow();
                rightPaths[n] = new Arrow();
            }

            // The target x leans with the car's angle on a 12-bit sine: x 80 at sin 1024 gives 80
            // + (81920 >> 12) = 100. A y of -1 is just above the top edge.
            int leftTargetX = leftX + (Geometry.sin(PlayerCar.getAngle()) * leftX >> 12);
            int rightTargetX = rightX + (Geometry.sin(PlayerCar.getAngle()) * rightX >> 12);
            leftPaths[0].set(leftX, Game.getInstance().getPlayer().getY(), leftTargetX, -1);
            rightPaths[0].set(rightX, Game.getInstance().getPlayer().getY(), rightTargetX, -1);
            leftPath = leftPaths[0];
            rightPath = rightPaths[0];

            for (int n = 1; n < count; n += 2) {
                leftPaths[n].set(leftX, Game.getInstance().getPlayer().getY(), leftTargetX + spread, -1);
                leftPaths[n + 1].set(leftX, Game.getInstance().getPlayer().getY(), leftTargetX - spread, -1);
                rightPaths[n].set(rightX, Game.getInstance().getPlayer().getY(), rightTargetX + spread, -1);
                rightPaths[n + 1].set(rightX, Game.getInstance().getPlayer().getY(), rightTargetX - spread, -1);
                spread += spread;
            }

            addParticles(leftX, Game.getInstance().getPlayer().getY(), leftPaths);
            addParticles(rightX, Game.getInstance().getPlayer().getY(), rightPaths);
        }
    }

    private static void addParticles(int x, int y, Arrow[] paths) {
        for (int n = paths.length - 1; n >= 0; --n) {
            particles.addElement(new TargetSeeker(x, y, 100, particleSize, paths[n]));
        }

    }

    public final int getProgress() {
        return cooldown;
    }

    @Override
    public int getTotal() {
        return GameConfig.burstCooldownFrames;
    }
}
