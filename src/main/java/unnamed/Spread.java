package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/*
 * One lightning bolt: a chain of jittered Streak segments from a start to an end point, shown for
 * a few frames.
 */
public final class Spread {
    private static final int SEGMENTS = 5;
    private static final int LIFETIME = 4;
    private Vector streaks = new Vector();
    private int age;

    public static int getRange() {
        return GameConfig.scaleWidth(6);
    }

    public Spread(int x1, int y1, int x2, int y2) {
        int sx = x1;
        int sy = y1;
        for (int i = 1; i <= SEGMENTS; i++) {
            Streak s = new Streak(this, sx, sy, x1 + (x2 - x1) * i / SEGMENTS, y1 + (y2 - y1) * i / SEGMENTS);
            streaks.addElement(s);
            sx = s.getEndX();
            sy = s.getEndY();
        }
    }

    public final void paint(Graphics g) {
        for (int i = 0; i < streaks.size(); i++) {
            ((Streak) streaks.elementAt(i)).paint(g);
        }
    }

    public final void update() {
        age++;
    }

    public final boolean isDone() {
        return age > LIFETIME;
    }
}
