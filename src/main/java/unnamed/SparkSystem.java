package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/*
 * The bolts of the electric shock: each one strikes an actor, which dies from it, and fades after
 * a few frames. An actor already struck by a live bolt is not struck again.
 */
public final class SparkSystem {
    private Vector bolts = new Vector();
    private Vector targets = new Vector();

    public SparkSystem(LayerList effects) {
    }

    public final void spawn(int x1, int y1, int x2, int y2, Actor target, LayerList effects) {
        if (targets.contains(target)) {
            return;
        }
        bolts.addElement(new Spread(x1, y1, x2, y2));
        targets.addElement(target);
        target.takeDamage(target.getHealth());
    }

    public final void update() {
        for (int i = bolts.size() - 1; i >= 0; i--) {
            Spread s = (Spread) bolts.elementAt(i);
            s.update();
            if (s.isDone()) {
                bolts.removeElementAt(i);
                targets.removeElementAt(i);
            }
        }
    }

    public final void render(Graphics g) {
        for (int i = 0; i < bolts.size(); i++) {
            ((Spread) bolts.elementAt(i)).paint(g);
        }
    }
}
