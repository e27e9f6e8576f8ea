package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/*
 * The world of the road game: the object definitions and levels read from the world data, and the
 * live map objects of the running level (the player's own object among them).
 */
public final class Scene {
    private static Scene instance;
    private static int scalePercent;
    private Vector objects = new Vector();
    private Vector definitions = new Vector();
    private Vector levels = new Vector();

    public Scene() {
        instance = this;
    }

    public static Scene getInstance() {
        return instance;
    }

    public static void setScalePercent(int percent) {
        scalePercent = percent;
    }

    static int scale(int value) {
        return Geometry.scale(value, scalePercent);
    }

    public Vector getObjects() {
        return objects;
    }

    /*
     * World data, big-endian (one DataOutputStream writes it all):
     *   u16 count, then count definitions, each:
     *     u8 type
     *     u16 id, u8 layer, str label, u8 enabled   (SceneObject; str = u16 length + UTF-8, 0 = null;
     *                                                layer: an ally's walking speed, a bumper's image)
     *     then by type: 0 Layer: u16 n, n x (u16 definition id, s16 x, s16 y)
     *                   1 BoxObject: u16 width, u16 height
     *                   2 CircleSprite: u16 radius
     *                   3 NullSprite: nothing
     *                   10-29 ComponentFactory types: nothing
     *   A Layer names only definitions that come before it. The i-th Layer is level i; its objects
     *   lie between y = 0 (the end of the road) and y = its height (the start, at the screen bottom).
     */
    public void load(InputStream in) throws IOException {
        for (int n = Bounds.readUnsigned(in, 2); n > 0; n--) {
            int type = Bounds.readUnsigned(in, 1);
            SceneObject o;
            if (type == 0) {
                o = new Layer();
                levels.addElement(o);
            } else if (type == 1) {
                o = new BoxObject();
            } else if (type == 2) {
                o = new CircleSprite();
            } else if (type == 3) {
                o = new NullSprite();
            } else {
                o = ComponentFactory.create(type);
                ((Collidable) o).setIndex(type);
            }
            o.load(in);
            definitions.addElement(o);
        }
    }

    public SceneObject findDefinition(int id) {
        for (int i = 0; i < definitions.size(); i++) {
            SceneObject o = (SceneObject) definitions.elementAt(i);
            if (o.getId() == id) {
                return o;
            }
        }
        return null;
    }

    public Layer getLevel(int i) {
        return (Layer) levels.elementAt(i);
    }
}
