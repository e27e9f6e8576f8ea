/*
 * Sets up GameConfig2 for the menu library: reset restores the defaults, init takes the real view
 * size from the canvas, so menu effects know the screen edges before the first menu is loaded.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static void reset() {
        GameConfig2.viewX = 0;
        GameConfig2.viewY = 0;
        GameConfig2.viewWidth = GameConfig2.designWidth;
        GameConfig2.viewHeight = GameConfig2.designHeight;
        GameConfig2.version = 0;
        GameConfig2.debug = false;
    }

    public static void init(Canvas canvas) {
        GameConfig2.viewWidth = canvas.getWidth();
        GameConfig2.viewHeight = canvas.getHeight();
    }
}
