package unnamed;

/** The page of the level grid that is shown, and the dots that show it. */
final class PageIndicator {
    static int current;

    static int getCurrent() {
        return current;
    }

    /** One dot per page, centred on x; the current page gets the selected dot. */
    static void paint(javax.microedition.lcdui.Graphics g, int x, int y, int pages) {
        javax.microedition.lcdui.Image dot = GameConfig.unselectedDotImage.get();
        int step = dot.getWidth() + 4;
        x -= (pages * step) >> 1;
        for (int i = 0; i < pages; i++) {
            g.drawImage((i == current ? GameConfig.selectedDotImage : GameConfig.unselectedDotImage).get(),
                    x + i * step, y, 0);
        }
    }
}
