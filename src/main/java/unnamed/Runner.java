/*
 * A roadside actor drifts on each hitTest step along one of eight directions picked at random, and
 * is destroyed by touching the car. draw anchors it at the bottom centre of the given cell; once
 * it is dead, draw plays the explosion once and then deactivates it. hitTest moves the map object
 * and tests it against the car's bounds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Runner extends Actor {

    private AnimationPlayer mainSprite;

    private AnimationPlayer shadowSprite;

    private int variant = Geometry.randomRange(0, 8);

    private int offset;

    public Runner(int frameType, int imageId) {
        super(1, imageId);
        // Clamps the pick into 0-7, one of eight directions 45 degrees apart; the variant also
        // selects mainSprite's animation.
        if (variant >= 8) {
            variant = 7;
        }

        offset = Geometry.fixedSin(variant * 45) >> 14;
        mainSprite = new AnimationPlayer(Game.getInstance().animationAsset, variant);
        shadowSprite = new AnimationPlayer(Game.getInstance().explosionSheet, 1);
    }

    public final void reset() {
        shadowSprite.reset();
        mainSprite.reset();
        dead = false;
    }

    public final void draw(Graphics g, int obj, int obj1) {
        obj += getWidth() >> 1;
        x = obj;
        obj1 += getHeight();
        y = obj1;
        if (dead) {
            shadowSprite.drawAnimated(g, x, y, 0, false);
            if (shadowSprite.isFinished()) {
                shadowSprite.reset();
                dead = true;
                setActive(false);
            }
        } else {
            sprite.draw(g, x, y, false);
            mainSprite.drawAnimated(g, x, y, 0, true);
        }
    }

    public final int getHeight() {
        Game bc = Game.getInstance();
        return bc.animationAsset.getFrameHeight(0);
    }

    public final int getWidth() {
        Game bc = Game.getInstance();
        return bc.animationAsset.getFrameWidth(0);
    }

    public final MapObject hitTest(int px, int py, int pw, int ph, MapObject object) {
        MapObject player = object;
        Runner sprite = this;
        player.setX(player.getX() + sprite.offset);
        // Variants 5-7 move up the screen and 0-4 move down; the vertical step is speed less the
        // size of the sideways offset.
        if (sprite.variant > 4) {
            player.setY(player.getY() - (sprite.speed - Math.abs(sprite.offset)));
        } else {
            player.setY(player.getY() + (sprite.speed - Math.abs(sprite.offset)));
        }

        // A dead runner is also shifted by the scroll amount.
        if (sprite.dead) {
            player.setY(player.getY() - GameConfig.getScrollY());
        }
        // While the jet car is active no collision is reported, but the movement above has already
        // been applied.
        if (GameConfig.jetCarActive) {
            return null;
        }
        int carX = Game.getInstance().getPlayer().getBounds()[0];
        int carY = Game.getInstance().getPlayer().getBounds()[1];
        int carW = Game.getInstance().getPlayer().getBounds()[2];
        int carH = Game.getInstance().getPlayer().getBounds()[3];
        int x = object.getX();
        int y = object.getY();
        int w = object.getOffsetX();
        int h = object.getOffsetY();
        if (Geometry.overlaps(carX, carY, carW, carH, x + w, y + h, getWidth(),
                getHeight())) {
            // An overlapping object that is not active takes damage equal to its full health; the
            // object is returned on any overlap.
            if (!object.isActive()) {
                Runner sprite2 = this;

                sprite2.takeDamage(sprite2.health);
            }
            return object;
        }
        return null;
    }
}
