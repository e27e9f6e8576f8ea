/*
 * An enemy that hooks a target actor, drags it toward a y position and drains the player's Health
 * while it holds on. hitTest drives the state. Once the actor's bottom comes close enough to that
 * y, an Arrow path pulls the actor in (biting). After that the actor is held at the player's x
 * (reeling) until, after 50 ticks, it slips out of the view rectangle and is returned. draw reads
 * the same flags to choose which animation to play. While GameConfig.jetCarActive is set, hitTest
 * lets go and reports nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Grabber extends Actor {

    private AnimationPlayer idleSprite;
    private AnimationPlayer castSprite;
    private AnimationPlayer sleepSprite;
    private AnimationPlayer catchSprite;
    private AnimationPlayer waitSprite;
    private AnimationPlayer reelSprite;
    private AnimationPlayer biteSprite;
    private AnimationPlayer hookSprite;

    private boolean biting = false;
    private boolean reeling = false;
    private boolean leftSide = false;
    private Arrow bobber;
    private boolean escaping = false;
    /**
     * Static, so every Grabber shares it, and each constructor call rescales it with scaleWidth;
     * it is how far the bobber path advances per hitTest call.
     */
    private static int pullStrength = 15;
    /**
     * Counts hitTest calls while reeling; from 50 on the player can steer free and the release
     * check at the end of hitTest runs.
     */
    private int reelTicks;
    private int drawX;
    private int drawY;

    /**
     * biteSprite and hookSprite stay null here; they are built on demand in hitTest or draw,
     * because their frame set depends on which side the target is on.
     */
    public Grabber(int ini, int no) {
        super(0, no);
        pullStrength = GameConfig.scaleWidth(15);
        bobber = null;
        castSprite = new AnimationPlayer(Game.getInstance().explosionSheet, 1);
        idleSprite = new AnimationPlayer(Game.getInstance().sprites, 0);
        catchSprite = new AnimationPlayer(Game.getInstance().sprites, 4);
        sleepSprite = new AnimationPlayer(Game.getInstance().sprites, 2);
        waitSprite = new AnimationPlayer(Game.getInstance().sprites, 7);
        reelSprite = new AnimationPlayer(Game.getInstance().sprites, 6);
    }

    /**
     * biteSprite and hookSprite are not touched here; hitTest builds fresh ones at the next bite
     * and when reeling starts.
     */
    public final void reset() {
        castSprite.reset();
        idleSprite.reset();
        catchSprite.reset();
        sleepSprite.reset();
        waitSprite.reset();
        reelSprite.reset();
        dead = false;
        biting = false;
        bobber = null;
        reeling = false;
        escaping = false;
        leftSide = false;
        reelTicks = 0;
    }

    public final void draw(Graphics graphics, int ntransang0, int ntransang1) {
        drawX = ntransang0;
        int viewportX = drawX;
        drawY = ntransang1;
        int viewportY = drawY;
        // The exit sequence plays wait or reel frames first, chosen by escaping, then castSprite
        // from explosionSheet; when that ends, castSprite is rewound for reuse and the actor is
        // deactivated.
        if (dead) {
            if (escaping) {
                if (!waitSprite.isFinished()) {
                    waitSprite.drawAnimated(graphics, viewportX, viewportY, 0, false);
                } else {
                    castSprite.drawAnimated(graphics, viewportX, viewportY, 0, false);
                    if (castSprite.isFinished()) {
                        castSprite.reset();
                        dead = true;
                        setActive(false);
                    }
                }
            } else {
                if (!reelSprite.isFinished()) {
                    reelSprite.drawAnimated(graphics, viewportX, viewportY, 0, false);
                } else {
                    castSprite.drawAnimated(graphics, viewportX, viewportY, 0, false);
                    if (castSprite.isFinished()) {
                        castSprite.reset();
                        dead = true;
                        setActive(false);
                    }
                }
            }
        } else {
            if (biting) {
                if (biteSprite == null) {
                    // Fallback for when hitTest has not built the sprite: frame set 13 on the left
                    // half, 1 otherwise, the same split hitTest uses for leftSide.
                    if (ntransang0 < GameConfig.screenHeight >> 1) {
                        biteSprite = new AnimationPlayer(Game.getInstance().sprites, 13);
                    } else {
                        biteSprite = new AnimationPlayer(Game.getInstance().sprites, 1);
                    }
                }
                // Once the bite animation has played through, sleepSprite takes over until hitTest
                // switches to reeling.
                if (biteSprite.isFinished()) {
                    sleepSprite.drawAnimated(graphics, viewportX, viewportY, 0, true);
                } else {
                    biteSprite.drawAnimated(graphics, viewportX, viewportY, 0, false);
                }
            } else if (reeling) {
                if (hookSprite == null) {
                    if (leftSide) {
                        hookSprite = new AnimationPlayer(Game.getInstance().sprites, 14);
                    } else {
                        hookSprite = new AnimationPlayer(Game.getInstance().sprites, 3);
                    }
                }
                if (!hookSprite.isFinished()) {
                    hookSprite.drawAnimated(graphics, viewportX, viewportY, 0, false);
                } else {
                    catchSprite.drawAnimated(graphics, viewportX, viewportY, 0, false);
                    // Each time the catch animation completes it rewinds and takes
                    // GameConfig.biteDamage from Health, so the damage repeats once per cycle for
                    // as long as reeling lasts.
                    if (catchSprite.isFinished()) {
                        catchSprite.reset();

                        Health.damage(GameConfig.biteDamage);
                    }
                }
            } else {
                idleSprite.drawAnimated(graphics, viewportX, viewportY, 0, true);
            }
        }
    }

    /**
     * Frame 0 of the shared sheet sizes every state; hitTest uses it to offset the hooked actor
     * and to size the release box.
     */
    public final int getWidth() {
        return Game.getInstance().sprites.getFrameWidth(0);
    }

    public final int getHeight() {
        return Game.getInstance().sprites.getFrameHeight(0);
    }

    @Override
    public final MapObject hitTest(int viewportX, int viewportY, int viewW, int screenHeight, MapObject actor) {
        int playerY = viewportY;
        MapObject actor1 = actor;
        // While the jet car is active, both states are dropped and no catch is ever returned.
        if (GameConfig.jetCarActive) {
            this.reeling = false;
            this.biting = false;
            return null;
        }

        if (reeling) {
            reelTicks++;
            // keep the hooked object at the player's x position
            if (reelTicks < 50) {
                actor1.setX(Game.getInstance().getPlayer().getX());

            } else {
                // After 50 ticks the actor follows the player only while the player is not
                // steering, so steering lets it drift away and trigger the release check below.
                if (!Game.getInstance().getPlayer().isMovingLeft() && !Game.getInstance().getPlayer().isMovingRight()) {
                    actor1.setX(Game.getInstance().getPlayer().getX());
                }
            }

            // Places the actor's bottom a quarter of this grabber's width below viewportY,
            // corrected for the vertical scroll.
            actor1.setY(playerY - actor1.getHeight() - GameConfig.getScrollY() + (getWidth() >> 2));
        } else {
            if (bobber == null) {
                // Bite range is a vertical gap under 3/8 of screenWidth; with screenWidth 320 that
                // is 80 + 40 = 120 pixels.
                if (Math.abs(playerY - (actor1.getY() + actor1.getHeight())) < (GameConfig.screenWidth >> 2) + (GameConfig.screenWidth >> 3)) {
                    biting = true;
                    if (actor1.getX() < GameConfig.screenHeight >> 1) {
                        leftSide = true;
                        biteSprite = new AnimationPlayer(Game.getInstance().sprites, 13);
                    } else {
                        leftSide = false;
                        biteSprite = new AnimationPlayer(Game.getInstance().sprites, 1);
                    }
                    // The path runs from the actor's bottom edge to the player's x at viewportY.
                    bobber = new Arrow();
                    bobber.set(actor1.getX(), actor1.getY() + actor1.getHeight(), Game.getInstance().getPlayer().getX(), playerY);
                }
            }
            // Until a bite starts, the actor keeps moving on its own through trackTarget.
            if (bobber == null) {
                trackTarget(actor1);
            } else if (biting) {
                bobber.advance(pullStrength);
                if (bobber.isDone()) {
                    biting = false;
                    reeling = true;
                    if (leftSide) {
                        hookSprite = new AnimationPlayer(Game.getInstance().sprites, 14);
                    } else {
                        hookSprite = new AnimationPlayer(Game.getInstance().sprites, 3);
                    }
                } else {
                    // The path point is treated as the actor's bottom edge. The path is then
                    // re-aimed from there at the player's current x, so it follows a moving
                    // player.
                    actor1.setX(bobber.getX());
                    actor1.setY(bobber.getY() - actor1.getHeight());
                    bobber.set(actor1.getX(), actor1.getY() + actor1.getHeight(), Game.getInstance().getPlayer().getX(), playerY);
                }
            }
        }
        // Runs only after 50 reeling ticks. When the box at the actor's bottom right no longer
        // overlaps the middle half of the viewW-wide rectangle, both states clear, the grabber
        // passes its own health to takeDamage and the actor is returned.
        if (reelTicks >= 50 && reeling) {
            if (!actor.isRemoved()) {
                if (!Geometry.overlaps(actor1.getX() + actor1.getWidth() - (getHeight() >> 2), actor1.getY() + actor1.getHeight(), getHeight() >> 1, getWidth() >> 1, viewportX + (viewW >> 2), viewportY, viewW >> 1, screenHeight)) {
                    biting = false;
                    reeling = false;
                    takeDamage(health);
                    // Records whether the actor ended up left of the player's x; draw uses this to
                    // choose waitSprite or reelSprite.
                    if (actor.getX() + actor.getWidth() < Game.getInstance().getPlayer().getX()) {
                        escaping = true;
                    } else {
                        escaping = false;
                    }
                    return actor1;
                }
            }
        }
        return null;
    }
}
