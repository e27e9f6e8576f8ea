package unnamed;

/**
 * Static stream and UI-tree helpers: the big-endian readers the data files are parsed with,
 * image helpers, and the menu tree helpers (loadMenu, findChild, layout, initMenu).
 */
public final class Bounds {

    private Bounds() {
    }

    // ---- stream and image helpers ----

    // ---- menu tree helpers ----
}
