/*
 * A named PNG ("/" + name + ".png") loaded on first use and dropped by release. Mode 3 marks
 * full-screen art (menu_bg, blood): it is stretched to the screen when loaded.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class LazyImage {
    private final String name;
    private final byte mode;
    private Image image;

    public LazyImage(String name, byte mode) {
        this.name = name;
        this.mode = mode;
    }

    /** Loads the image if needed; null if it cannot be loaded. */
    public final Image get() {
        if (image == null) {
            try {
                image = Image.createImage("/" + name + ".png");
                if (mode == 3) image = stretch(image, GameConfig.screenHeight, GameConfig.screenWidth);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return image;
    }

    public final void load() {
        get();
    }

    public final void release() {
        image = null;
    }

    public final int getWidth() {
        return get().getWidth();
    }

    // Nearest-neighbour resize; GameConfig.screenHeight holds the canvas width.
    private static Image stretch(Image src, int w, int h) {
        int sw = src.getWidth();
        int sh = src.getHeight();
        if (w <= 0 || h <= 0 || (sw == w && sh == h)) return src;
        int[] in = new int[sw * sh];
        int[] out = new int[w * h];
        src.getRGB(in, 0, sw, 0, 0, sw, sh);
        for (int i = 0; i < out.length; i++) out[i] = in[(i / w) * sh / h * sw + (i % w) * sw / w];
        return Image.createRGBImage(out, w, h, true);
    }
}
