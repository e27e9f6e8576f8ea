package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * The rocket of the rocket launcher: a TargetSeeker flying along its path that leaves an explosion
 * where it hits.
 */
public final class Missile {
    private TargetSeeker seeker;
    private Arrow path;

    public Missile(int x, int y, int damage, int speed, Arrow path, int angle) {
        this.path = path;
        seeker = new TargetSeeker(x, y, damage, speed, path);
    }

    public final void paint(Graphics g) {
        seeker.paint(g);
    }

    public final void update() {
        seeker.seek();
        if (seeker.isDone() && path.getY() >= 0) {
            try {
                Game.getInstance().getEffects().addElement(new Explosion(Game.getLayers().getElement(16), path.getX(), path.getY()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final boolean isDone() {
        return seeker.isDone();
    }
}
