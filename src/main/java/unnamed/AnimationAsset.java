package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sprite sheet or bitmap-font bank (.GT): frames are regions of the sheet image with a draw
 * offset and optional rectangles, animations are lists of (frame, delay). A sheet can have
 * several palette images of the same layout; setColor picks one.
 */
public final class AnimationAsset {

    public int[][] frameIds;
    public byte[][] frameDelays;
    public int[] frameCounts;
    public int[] widths;
    public int[] heights;
    /** The tallest frame: a bitmap font's line height. */
    public int height;
    private int[] srcX;
    private int[] srcY;
    private int[] offX;
    private int[] offY;
    private int[][] rects;
    private Image[] images;
    private int palette;

    /** The whole resource as bytes, or null when it is missing. */
    public static byte[] openResource(String name) {
        try {
            InputStream in = AnimationAsset.class.getResourceAsStream(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads a .GT bank, big-endian (str = u16 length + UTF-8):
     * <pre>
     * u8 P, P * str png          palette images of one layout, loaded as "/" + png
     * u16 F, F * {               frames
     *   u16 sx, sy, w, h         region in the image
     *   s16 ox, oy               top-left relative to the draw point
     *   u8 R, R * s16 x, y, w, h rectangles relative to the draw point (getRect)
     * }
     * u16 A, A * {               animations
     *   u8 n, n * (u16 frame, u8 delay in ticks)
     * }
     * </pre>
     * createImages false skips loading the images.
     */
    public final void init(byte[] data, boolean createImages) {
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            images = new Image[Bounds.readUnsigned(in, 1)];
            for (int i = 0; i < images.length; i++) {
                String png = Bounds.readString(in);
                if (createImages) {
                    images[i] = Image.createImage("/" + png);
                }
            }
            int n = Bounds.readUnsigned(in, 2);
            srcX = new int[n];
            srcY = new int[n];
            widths = new int[n];
            heights = new int[n];
            offX = new int[n];
            offY = new int[n];
            rects = new int[n][];
            for (int f = 0; f < n; f++) {
                srcX[f] = Bounds.readUnsigned(in, 2);
                srcY[f] = Bounds.readUnsigned(in, 2);
                widths[f] = Bounds.readUnsigned(in, 2);
                heights[f] = Bounds.readUnsigned(in, 2);
                offX[f] = Bounds.readSigned(in, 2);
                offY[f] = Bounds.readSigned(in, 2);
                rects[f] = new int[Bounds.readUnsigned(in, 1) << 2];
                for (int i = 0; i < rects[f].length; i++) {
                    rects[f][i] = Bounds.readSigned(in, 2);
                }
                height = Math.max(height, heights[f]);
            }
            n = Bounds.readUnsigned(in, 2);
            frameIds = new int[n][];
            frameDelays = new byte[n][];
            frameCounts = new int[n];
            for (int a = 0; a < n; a++) {
                frameCounts[a] = Bounds.readUnsigned(in, 1);
                frameIds[a] = new int[frameCounts[a]];
                frameDelays[a] = new byte[frameCounts[a]];
                for (int i = 0; i < frameCounts[a]; i++) {
                    frameIds[a][i] = Bounds.readUnsigned(in, 2);
                    frameDelays[a][i] = (byte) Bounds.readUnsigned(in, 1);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
    }

    /** The number of animations. */
    public final int getCount() {
        return frameCounts.length;
    }

    public final int findFrame(int anim, int index) {
        return frameIds[anim][index];
    }

    public final int getFrameWidth(int frame) {
        return widths[frame];
    }

    public final int getFrameHeight(int frame) {
        return heights[frame];
    }

    /** Rectangle i of the frame (x, y, w, h from the draw point), copied into out (made if null). */
    public final int[] getRect(int frame, int[] out, int i) {
        if (out == null) {
            out = new int[4];
        }
        System.arraycopy(rects[frame], i << 2, out, 0, 4);
        return out;
    }

    public final void setColor(int palette) {
        this.palette = palette;
    }

    /**
     * Draws a frame at its offset from (x, y). Flags as RegionDrawer reads them: 8 mirrors, 2
     * turns by 180 degrees, both flip vertically.
     */
    public final void draw(Graphics g, int frame, int x, int y, int flags) {
        int w = widths[frame];
        int h = heights[frame];
        int ox = offX[frame];
        int oy = offY[frame];
        boolean flipV = (flags & 2) != 0;
        boolean flipH = flipV ^ ((flags & 8) != 0);
        if (flipH) {
            ox = -ox - w;
        }
        if (flipV) {
            oy = -oy - h;
        }
        Image img = palette >= 0 && palette < images.length ? images[palette] : images[0];
        g.drawRegion(img, srcX[frame], srcY[frame], w, h, flipV ? (flipH ? 3 : 1) : (flipH ? 2 : 0), x + ox, y + oy, Graphics.TOP | Graphics.LEFT);
    }

    public final void drawFrame(Graphics g, int anim, int index, int x, int y, int flags) {
        draw(g, frameIds[anim][index], x, y, flags);
    }
}
