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
}
