package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * A one-shot animation left on the road: it scrolls down with the road until it has played.
 */
public final class Explosion implements Effect {
    private Animation anim;
    private int x;
    private int y;

    public Explosion(Animation anim, int x, int y) {
        this.anim = anim;
        anim.reset();
        this.x = x;
        this.y = y;
    }

    public final boolean isFinished() {
        return anim.isFinished();
    }

    public final void paint(Graphics g) {
        anim.draw(g, x, y, false);
    }

    public final void update() {
        y += GameConfig.getScrollY();
    }
}
