package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

/*
 * One placed instance of a scene object definition (its collider) at a map position. The offsets
 * are the scroll of the road, set every frame; a map position plus its offset is a screen position.
 */
public class MapObject {
    public int x;
    public int y;
    public SceneObject collider;
    public Layer layer;
    private int baseX;
    private int baseY;
    private int offsetX;
    private int offsetY;
    /** The collision with the player has been handled. */
    private boolean active;

    /** Reads u16 definition id, s16 x, s16 y (x and y are scaled to the screen). */
    public void load(InputStream in) throws IOException {
        collider = Scene.getInstance().findDefinition(Bounds.readUnsigned(in, 2));
        baseX = x = Scene.scale(Bounds.readSigned(in, 2));
        baseY = y = Scene.scale(Bounds.readSigned(in, 2));
    }

    /** A copy with its own collider state for every collidable, so each zombie lives on its own. */
    public MapObject copy() {
        MapObject o = new MapObject();
        o.x = x;
        o.y = y;
        o.baseX = baseX;
        o.baseY = baseY;
        o.layer = layer;
        o.collider = collider;
        if (collider instanceof Collidable) {
            Collidable c = ComponentFactory.create(((Collidable) collider).getIndex());
            if (c != null) {
                c.setIndex(((Collidable) collider).getIndex());
                c.id = collider.id;
                c.layer = collider.layer;
                c.label = collider.label;
                c.enabled = collider.enabled;
                o.collider = c;
            }
        }
        return o;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public int getWidth() {
        return collider.getWidth();
    }

    public int getHeight() {
        return collider.getHeight();
    }

    public SceneObject getSprite() {
        return collider;
    }

    /* getEntity, getObject and getOccupant are getSprite under the names some effects use. */
    public SceneObject getEntity() {
        return collider;
    }

    public SceneObject getObject() {
        return collider;
    }

    public SceneObject getOccupant() {
        return collider;
    }

    public void paint(Graphics g) {
        collider.draw(g, x + offsetX, y + offsetY);
    }

    /** The collider is shown and the object is on the screen. */
    public boolean isVisible() {
        return collider.isVisible() && y + offsetY + getHeight() > 0 && y + offsetY < GameConfig.screenWidth;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /** True puts the object back at its map position. */
    public void setSynced(boolean synced) {
        if (synced) {
            x = baseX;
            y = baseY;
        }
    }

    /** Moves the object by dy and makes it live in the scene. */
    public void select(int dy) {
        y += dy;
        Scene.getInstance().getObjects().addElement(this);
    }

    public boolean isRemoved() {
        return !collider.enabled || !collider.isVisible();
    }
}
