/*
 * Builds a vertical strip of tiles from one repeated image, which may end with a second image, and
 * paints the strip from top to bottom. layoutTiles must run before paintTiles or getHeight,
 * because both read the tile array it creates. Once the scroll reaches screenWidth, onScroll lays
 * the strip out again with only the first image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollingBackdrop {

    private LazyImage[] images;
    private LazyImage[] tiles;
    /**
     * True when the current layout should still end with the second image; layoutTiles overwrites
     * it.
     */
    private boolean looping = false;

    public ScrollingBackdrop(LazyImage first, LazyImage second) {
        if (second != null) {
            images = new LazyImage[2];
            looping = true;
            images[1] = second;
        } else {
            images = new LazyImage[1];
        }
        images[0] = first;
    }

    public final void loadImages() {
        for (int i = 0; i < images.length; i++) {
            images[i].load();
        }
    }

    public final void releaseAll() {
        if (tiles != null) {
            for (int i = 0; i < tiles.length; i++) {
                if (tiles[i] != null) {
                    tiles[i].release();
                }
            }
        }
        if (images != null) {
            for (int i = 0; i < images.length; i++) {
                if (images[i] != null) {
                    images[i].release();
                }
            }
        }
    }

    // Repeats the first image down the screen and ends with the second one when looping.
    public final void layoutTiles(boolean first) {
        tiles = null;
        looping = first;
        int tileHeight = images[0].get().getHeight();
        LazyImage last;
        if (first) {
            if (images.length > 1 && images[1] != null) {
                last = images[1];
            } else {
                last = images[0];
            }
        } else {
            last = images[0];
        }
        // Fits enough first-image tiles before the last image to cover screenWidth. For example,
        // with screenWidth 320, tiles 100 high and a last image 60 high, count is 260 / 100 = 2.
        // It is raised to 3 because 300 < 320, giving four tiles that total 360.
        int count = (GameConfig.screenWidth - last.get().getHeight()) / tileHeight;
        if (((count + 1) * tileHeight) < GameConfig.screenWidth) {
            count++;
        }
        tiles = new LazyImage[count + 1];
        int i = 0;
        while (i < count) {
            tiles[i] = images[0];
            i++;
        }
        tiles[count] = last;
    }

    public final void paintTiles(Graphics g, int x, int y) {
        for (int idx = 0; idx < tiles.length; idx++) {
            g.drawImage(tiles[idx].get(), x, y, 0);
            y += tiles[idx].get().getHeight();
        }
    }

    public final void onScroll(int currentScroll) {
        if (currentScroll >= GameConfig.screenWidth) {
            // layoutTiles(false) also clears looping, so this second layout happens at most once.
            if (looping) {
                layoutTiles(false);
            }
        }
    }

    public final ScrollingBackdrop copy() {
        ScrollingBackdrop backdrop = null;
        if (images.length > 1) {
            backdrop = new ScrollingBackdrop(images[0], images[1]);
        } else {
            backdrop = new ScrollingBackdrop(images[0], null);
        }
        // The copy holds the same LazyImage objects and gets its own tile layout, which ends with
        // the second image if there is one.
        backdrop.layoutTiles(true);
        return backdrop;
    }

    public final int getWidth() {
        return images[0].get().getWidth();
    }

    public final int getHeight() {
        // Counts every tile at the first image's height.
        return (images[0].get().getHeight()) * tiles.length;
    }
}
