/*
 * Runs a timed two-sided strike around the scene's two boundary points. Each update destroys
 * enabled bumpers and damages live non-player actors inside a box centered on either point, and
 * queues a hit animation for that side. paint draws a sprite and the pending hit animations at
 * each point, then the scene. The constructor shows a popup and sets GameConfig.cutterActive.
 * update clears that flag when the timer runs out, and isFinished then reports true.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class CutterEffect implements Effect {

    private boolean finished = false;
    private int timer;
    private AnimationPlayer leftSprite;
    private AnimationPlayer rightSprite;
    private int offsetX;
    private int offsetY;
    private Vector leftEffects = new Vector();
    private Vector rightEffects = new Vector();
    private LayerList owner;

    public CutterEffect(LayerList layerList) {
        Game.getInstance().getHud().show(GameConfig.cutterIconImage, -1, GameConfig.cutterName, 0, 1);
        owner = layerList;

        leftSprite = new AnimationPlayer(Game.getInstance().getFrameSet(), 0);
        rightSprite = new AnimationPlayer(Game.getInstance().getFrameSet(), 0);
        // The size of the first frame sets both the draw inset, which is one eighth of it, and the
        // size of the hit boxes.
        offsetX = Game.getInstance().getFrameSet().getFrameWidth(0);
        offsetY = Game.getInstance().getFrameSet().getFrameHeight(0);
        GameConfig.cutterActive = true;
    }

    public final void paint(Graphics graphics) {
        // The left sprite sits an eighth of a frame right of and below boundary point 0; the right
        // sprite mirrors it, left of point 1.
        leftSprite.drawAnimated(graphics, Game.getInstance().getPlayer().getSideX(0) + (offsetX >> 3), Game.getInstance().getPlayer().getSideY(0) + (offsetY >> 3), 0, true);
        rightSprite.drawAnimated(graphics, Game.getInstance().getPlayer().getSideX(1) - (offsetX >> 3), Game.getInstance().getPlayer().getSideY(1) + (offsetY >> 3), 0, true);

        int idx;
        for (idx = 0; idx < leftEffects.size(); ++idx) {
            ((Animation) leftEffects.elementAt(idx)).draw(graphics, Game.getInstance().getPlayer().getSideX(0) + (offsetX >> 3), Game.getInstance().getPlayer().getSideY(0) + (offsetY >> 3), false);

            if (((Animation) leftEffects.elementAt(idx)).isFinished()) {
                // Finished animations are removed, and the index steps back so the element that
                // slides into this slot is not skipped.
                leftEffects.removeElementAt(idx);
                --idx;
            }
        }

        for (idx = 0; idx < rightEffects.size(); ++idx) {
            ((Animation) rightEffects.elementAt(idx)).draw(graphics, Game.getInstance().getPlayer().getSideX(1) - (offsetX >> 3), Game.getInstance().getPlayer().getSideY(1) + (offsetY >> 3), false);

            if (((Animation) rightEffects.elementAt(idx)).isFinished()) {
                rightEffects.removeElementAt(idx);
                --idx;
            }
        }

        // The scene is painted last, so it covers the sprites and hit animations where they
        // overlap.
        Game.getInstance().getPlayer().paint(graphics);
    }

    public final void update() {
        // The sequence ends on the call after the timer passes GameConfig.cutterFrames: with cutterFrames at 3,
        // calls one to four count the timer up to 4 and the fifth call ends it.
        if (timer > GameConfig.cutterFrames) {
            timer = 0;
            leftSprite = null;
            rightSprite = null;
            finished = true;
            GameConfig.cutterActive = false;
        } else {
            ++timer;

            // Walks the list backwards so that removing the current bumper does not shift objects
            // still to be visited.
            for (int idx = Scene.getInstance().getObjects().size() - 1; idx >= 0; --idx) {
                MapObject obj = (MapObject) Scene.getInstance().getObjects().elementAt(idx);

                // enabled bumpers touching either side explode and are removed
                if (obj.getSprite() instanceof Bumper && obj.getSprite().enabled
                        && (Geometry.overlaps(obj.getX() + obj.getOffsetX(), obj.getY() + obj.getOffsetY(),
                                obj.getSprite().getWidth(), obj.getSprite().getHeight(),
                                Game.getInstance().getPlayer().getSideX(0) - (offsetX >> 1),
                                Game.getInstance().getPlayer().getSideY(0) - (offsetY >> 1), offsetX, offsetY)
                        || Geometry.overlaps(obj.getX() + obj.getOffsetX(), obj.getY() + obj.getOffsetY(),
                                obj.getSprite().getWidth(), obj.getSprite().getHeight(),
                                Game.getInstance().getPlayer().getSideX(1) - (offsetX >> 1),
                                Game.getInstance().getPlayer().getSideY(1) - (offsetY >> 1), offsetX, offsetY))) {
                    try {
                        Game.getInstance().getEffects().addElement(new Explosion(Game.getLayers().getElement(16), obj.getX() + obj.getOffsetX() + (obj.getSprite().getWidth() >> 1), obj.getY() + obj.getOffsetY() + (obj.getSprite().getHeight() >> 1)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The explosion is queued at the bumper's center first; if the layer lookup
                    // fails, only the explosion is skipped and the bumper is still removed.
                    Scene.getInstance().getObjects().removeElement(obj);
                }

                Actor actor;
                if (obj.getSprite() instanceof Collidable && obj.getSprite() instanceof Actor
                        && !((actor = (Actor) obj.getSprite()) instanceof PlayerCar) && !actor.isDead()) {
                    // The two sides are tested separately, so an actor inside both boxes takes its
                    // own getHealth twice in one update and gets a hit animation on each side.
                    if (Geometry.overlaps(obj.getX() + obj.getOffsetX(), obj.getY() + obj.getOffsetY(),
                            obj.getSprite().getWidth(), obj.getSprite().getHeight(),
                            Game.getInstance().getPlayer().getSideX(0) - (offsetX >> 1),
                            Game.getInstance().getPlayer().getSideY(0) - (offsetY >> 1), offsetX, offsetY)) {
                        actor.takeDamage(actor.getHealth());

                        try {
                            Animation hitEffect;
                            (hitEffect = owner.getElement(4)).reset();
                            leftEffects.addElement(hitEffect);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (Geometry.overlaps(obj.getX() + obj.getOffsetX(), obj.getY() + obj.getOffsetY(),
                            obj.getSprite().getWidth(), obj.getSprite().getHeight(),
                            Game.getInstance().getPlayer().getSideX(1) - (offsetX >> 1),
                            Game.getInstance().getPlayer().getSideY(1) - (offsetY >> 1), offsetX, offsetY)) {
                        actor.takeDamage(actor.getHealth());

                        try {
                            Animation hitEffect;
                            (hitEffect = owner.getElement(4)).reset();
                            rightEffects.addElement(hitEffect);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
    }

    /**
     * Returns true only after update has ended the sequence.
     */
    public final boolean isFinished() {
        return finished;
    }
}
