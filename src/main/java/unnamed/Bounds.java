package unnamed;

/**
 * Static stream and UI-tree helpers: the big-endian readers the data files are parsed with,
 * image helpers, and the menu tree helpers (loadMenu, findChild, layout, initMenu).
 */
public final class Bounds {

    private Bounds() {
    }

    // ---- stream and image helpers ----
    // Numbers are big-endian, as DataOutputStream writes them (ValueReader reads the same streams
    // with DataInputStream). Names are fully qualified so this section needs no imports.

    /** n bytes, most significant first, unsigned. */
    public static int readUnsigned(java.io.InputStream in, int n) throws java.io.IOException {
        int value = 0;
        for (int i = 0; i < n; i++) {
            int b = in.read();
            if (b < 0) throw new java.io.EOFException();
            value = (value << 8) | b;
        }
        return value;
    }

    /** n bytes, most significant first, sign-extended. */
    public static int readSigned(java.io.InputStream in, int n) throws java.io.IOException {
        int shift = 32 - (n << 3);
        return readUnsigned(in, n) << shift >> shift;
    }

    public static boolean readBoolean(java.io.InputStream in) throws java.io.IOException {
        return readUnsigned(in, 1) != 0;
    }

    /** The DataInputStream.readUTF layout: u16 byte length, then UTF-8. Length 0 gives null. */
    public static String readString(java.io.InputStream in) throws java.io.IOException {
        int length = readUnsigned(in, 2);
        if (length == 0) return null;
        byte[] bytes = new byte[length];
        new java.io.DataInputStream(in).readFully(bytes);
        return new String(bytes, "UTF-8");
    }

    public static int imageWidth(javax.microedition.lcdui.Image image) {
        return image == null ? 0 : image.getWidth();
    }

    public static int imageHeight(javax.microedition.lcdui.Image image) {
        return image == null ? 0 : image.getHeight();
    }

    /** Draws by the top-left corner; a null image draws nothing. */
    public static void drawImage(javax.microedition.lcdui.Graphics g, javax.microedition.lcdui.Image image, int x, int y) {
        if (image != null) g.drawImage(image, x, y, javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT);
    }

    // ---- menu tree helpers ----
    // Menus are drawn for a 240x320 design. getScreenWidth/getScreenHeight give the percentage by
    // which the screen differs from it on each axis, and scale applies such a percentage.

    /**
     * Reads a menu file (.menuex) and returns its root, laid out on a viewWidth x viewHeight screen
     * with the enter effects started. Numbers are big-endian; str is a u16 byte length and UTF-8
     * (length 0 is null); bool is a byte, non-zero for true.
     * <pre>
     * u8 version            into MenuConfig.version (2 and later: toggles store three colours)
     * value                 the root Cursor, in ValueReader's layout:
     *   object = byte 4, s32 class id, s32 (unused), u16 id for controls (1000-1005, 1013-1017;
     *            1004 adds u16 aux), then the record of the class
     *   vector = byte 2, s32 count, the values
     * control record (Component, first in every control):
     *   x s16, y s16, width s16, height s16 (design pixels; width and height count in mode 2, or
     *   are percentages of the parent's available size in mode 1), widthMode u8, heightMode u8
     *   (0 preferred size, 1 percent, 2 fixed), padding left, right, top, bottom u8, visible bool,
     *   focusable bool, background image s16, focus image s16 (ResourceManager ids, -1 none),
     *   bool [constraint value], bool [enter effect value], bool [exit effect value]
     * 1000 Cursor: record, bool [layout value], vector of children, focused index s8 (-1 none)
     * 1001 Label: record, text str, font u8, colour s8, alignment u8 (0 left, 1 centre, 2 right)
     * 1002 ImageControl: record, image s8, horizontal s8, vertical s8 (0 start, 1 centre, 2 end)
     * 1003 ToggleIconControl: record, off, on, locked image u16, off, on, locked text str, text
     *      font u8, locked font u8, [version 2: off, on, locked colour s8], locked bool, toggled bool
     * 1005 TabControl: record, vector of TabPane, selected u8, alignment s8, gap u16
     * 1013 TabPane: record, the tab header (TabPane.readFrom), the page Cursor value
     * 1006 LinearLayout: orientation s8 (0 vertical), crossAlign s8, mainAlign s8, padding u16,
     *      stretch s8, spacing u16, margin u16, scaleMargin, scalePadding, scaleSpacing bool
     * 1007 GridArrangerLayout: columns s16 (-1 as many as fit), alignment s8, spacing u16, row
     *      spacing u16, stretchWidth, stretchHeight bool
     * 1008 LinearLayoutManager: applyX, applyY bool (children's x and y are design pixels)
     * 1009 LayoutConstraint: h, v anchor id u16, h, v alignment s8, x, y offset u16, width,
     *      height locked bool
     * 1010 MoveEffect (slide in), 1011 PatrolBehavior (slide out): direction u8, relative u8,
     *      divisor u8, target kind u8, delay u8, loop bool, extra s16
     * </pre>
     */
    public static Cursor loadMenu(byte[] data, int designWidth, int designHeight, int viewWidth, int viewHeight, boolean debug) throws java.io.IOException {
        MenuConfig.designWidth = designWidth;
        MenuConfig.designHeight = designHeight;
        MenuConfig.viewWidth = viewWidth;
        MenuConfig.viewHeight = viewHeight;
        MenuConfig.debug = debug;
        java.io.ByteArrayInputStream in = new java.io.ByteArrayInputStream(data);
        MenuConfig.version = readUnsigned(in, 1);
        Cursor root = (Cursor) ValueReader.readValue(in, MenuObjectFactory.getInstance());
        root.setPosition(0, 0);
        root.setWidthMode(2);
        root.setHeightMode(2);
        root.setWidth(viewWidth);
        root.setHeight(viewHeight);
        root.layout();
        root.onEnter();
        return root;
    }

    /** Gives the keys to the root: its focused child, or else its first focusable one. */
    public static void initMenu(ContainerWidget root) {
        if (root != null) {
            root.setFocusState(true);
        }
    }

    /** Lays the whole tree out again, after a change of text or visibility. */
    public static void layout(ContainerWidget root) {
        root.layout();
    }

    /** Depth-first search of the descendants by id, without selecting anything; null if none. */
    public static Component findChild(ContainerWidget root, int id) {
        for (int i = 0; root != null && i < root.getChildCount(); ++i) {
            Component child = root.getChild(i);
            if (child.getId() == id) {
                return child;
            }
            if (child instanceof ContainerWidget) {
                Component found = findChild((ContainerWidget) child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Object getElement(java.util.Vector vector, int index) {
        return index >= 0 && index < vector.size() ? vector.elementAt(index) : null;
    }

    /** The size a layout gives c: 0 when hidden, its preferred size in mode 0, else its size. */
    public static int measureWidth(Component c) {
        return !c.visible ? 0 : c.widthMode == 0 ? c.getPreferredWidth() : c.width;
    }

    public static int measureHeight(Component c) {
        return !c.visible ? 0 : c.heightMode == 0 ? c.getPreferredHeight() : c.height;
    }

    /** Screen x of c: its x plus each ancestor's x and left padding (scrolling not counted). */
    public static int getAbsoluteX(Component c) {
        int x = c.getX();
        for (ContainerWidget p = c.getParent(); p != null; p = p.getParent()) {
            x += p.getX() + p.leftPadding;
        }
        return x;
    }

    public static int getAbsoluteY(Component c) {
        int y = c.getY();
        for (ContainerWidget p = c.getParent(); p != null; p = p.getParent()) {
            y += p.getY() + p.topPadding;
        }
        return y;
    }

    /** Screen position of c's own coordinate origin: setX(screenX - getOriginX(c)) puts c there. */
    public static int getOriginX(Component c) {
        return getAbsoluteX(c) - c.getX();
    }

    public static int getOriginY(Component c) {
        return getAbsoluteY(c) - c.getY();
    }

    public static int getScreenWidth() {
        return (MenuConfig.viewWidth - MenuConfig.designWidth) * 100 / MenuConfig.designWidth;
    }

    public static int getScreenHeight() {
        return (MenuConfig.viewHeight - MenuConfig.designHeight) * 100 / MenuConfig.designHeight;
    }
}
