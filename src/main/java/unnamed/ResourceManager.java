/*
 * The menu library's id-to-resource registry. Images, fonts and animation assets have separate
 * slot tables, so one id can hold one of each. Empty or negative slots give null.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ResourceManager {
    private static ResourceManager instance;

    private final Hashtable images = new Hashtable();
    private final Hashtable fonts = new Hashtable();
    private final Hashtable assets = new Hashtable();

    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        if (instance == null) instance = new ResourceManager();
        return instance;
    }

    /** Stores res in the table of its type; null or other types are ignored. */
    public final void register(int id, Object res) {
        Hashtable table = res instanceof Image ? images : res instanceof Font ? fonts : res instanceof AnimationAsset ? assets : null;
        if (table != null) table.put(new Integer(id), res);
    }

    public final Image resolveId(int id) {
        return (Image) images.get(new Integer(id));
    }

    public final Font getFont(int id) {
        return (Font) fonts.get(new Integer(id));
    }

    public final AnimationAsset getAnimationAsset(int id) {
        return (AnimationAsset) assets.get(new Integer(id));
    }

    public final void clear() {
        images.clear();
        fonts.clear();
        assets.clear();
    }
}
