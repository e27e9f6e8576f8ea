package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * A zombie's projectile. It plays its launch animation, then flies along the path drawing the
 * flight animation, and plays the impact animation when it reaches the end of the path or hits the
 * car (which costs the car health unless a shield, nitro or cutter is on). A cannon's shot flies
 * across the road, so it also scrolls down with the road; a shot aimed at the car does not.
 */
public final class Bubble implements Effect {
    private Arrow path;
    private AnimationPlayer flight;
    private AnimationPlayer impact;
    private AnimationPlayer launch;
    private AnimationAsset asset;
    private boolean hit;
    private boolean onRoad;
    /** How far the road has scrolled since the shot. */
    private int drop;

    public Bubble(Arrow path, AnimationPlayer flight, AnimationPlayer impact, AnimationPlayer launch, AnimationAsset asset) {
        this(path, flight, impact, launch, asset, false);
    }

    public Bubble(Arrow path, AnimationPlayer flight, AnimationPlayer impact, AnimationPlayer launch, AnimationAsset asset, boolean onRoad) {
        this.onRoad = onRoad;
        this.path = path;
        this.flight = flight;
        this.impact = impact;
        this.launch = launch;
        this.asset = asset;
    }

    public final boolean isFinished() {
        return impact.isFinished();
    }

    public final void paint(Graphics g) {
        if (hit) {
            impact.drawAnimated(g, path.getX(), path.getY() + drop, 0, false);
        } else if (!launch.isFinished()) {
            launch.drawAnimated(g, path.getX(), path.getY() + drop, 0, false);
        } else {
            flight.drawAnimated(g, path.getX(), path.getY() + drop, 0, true);
        }
    }

    public final void update() {
        if (onRoad) {
            drop += GameConfig.getScrollY();
        }
        if (hit) {
            return;
        }
        path.advance(GameConfig.scaleWidth(8));
        int frame = flight.getFrameValue();
        int w = asset.getFrameWidth(frame);
        int h = asset.getFrameHeight(frame);
        int[] car = Game.getInstance().getPlayer().getBounds();
        if (Geometry.overlaps(path.getX() - (w >> 1), path.getY() + drop - h, w, h, car[0], car[1], car[2], car[3])) {
            Game.getInstance().hurt(Game.SHOT_DAMAGE);
            hit = true;
        }
        hit |= path.isDone();
    }
}
