package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimatedWidget extends Actor {

    private AnimationPlayer mainSprite;

    private AnimationPlayer shadowSprite;

    private int variant = Geometry.randomRange(0, 8);

    private int offset;

    public AnimatedWidget(int frameType, int imageId) {
        super(1, imageId);
        if (variant >= 8) {
            variant = 7;
        }

        offset = Geometry.fixedSin(variant * 45) >> 14;
        mainSprite = new AnimationPlayer(Game.getInstance().animationAsset, variant);
        shadowSprite = new AnimationPlayer(Game.getInstance().animation, 1);
    }

    public final void reset() {
        shadowSprite.reset();
        mainSprite.reset();
        active = false;
    }

    public final void paint(Graphics g, int obj, int obj1) {
        obj += getWidth() >> 1;
        x = obj;
        obj1 += getHeight();
        y = obj1;
        if (active) {
            shadowSprite.drawAnimated(g, x, y, 0, false);
            if (shadowSprite.isFinished()) {
                shadowSprite.reset();
                active = true;
                setActive(false);
            }
        } else {
            shadow.draw(g, x, y, false);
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

    public final MapObject checkCollision(int i, int i1, int i2, int i3, MapObject object) {
        MapObject player = object;
        AnimatedWidget sprite = this;
        player.setX(player.getX() + sprite.offset);
        if (sprite.variant > 4) {
            player.setY(player.getY() - (sprite.radius - Math.abs(sprite.offset)));
        } else {
            player.setY(player.getY() + (sprite.radius - Math.abs(sprite.offset)));
        }

        if (sprite.active) {
            player.setY(player.getY() - GameConfig.getScrollY());
        }
        if (GameConfig.stopRequested) {
            return null;
        }
        int prevX = Game.getInstance().getWorld().getBounds()[0];
        int prevY = Game.getInstance().getWorld().getBounds()[1];
        int prevW = Game.getInstance().getWorld().getBounds()[2];
        int prevH = Game.getInstance().getWorld().getBounds()[3];
        int x = object.getX();
        int y = object.getY();
        int w = object.getOffsetX();
        int h = object.getOffsetY();
        if (Geometry.overlaps(prevX, prevY, prevW, prevH, x + w, y + h, getWidth(),
                getHeight())) {
            if (!object.isActive()) {
                AnimatedWidget sprite2 = this;

                sprite2.setState(sprite2.state);
            }
            return object;
        }
        return null;
    }
}
