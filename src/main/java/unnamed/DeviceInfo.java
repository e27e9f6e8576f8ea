/*
 * Sets up MenuConfig for the menu library: reset restores the defaults, init takes the real view
 * size from the canvas, so menu effects know the screen edges before the first menu is loaded.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static void reset() {
        MenuConfig.viewX = 0;
        MenuConfig.viewY = 0;
        MenuConfig.viewWidth = MenuConfig.designWidth;
        MenuConfig.viewHeight = MenuConfig.designHeight;
        MenuConfig.version = 0;
        MenuConfig.debug = false;
    }

    public static void init(Canvas canvas) {
        MenuConfig.viewWidth = canvas.getWidth();
        MenuConfig.viewHeight = canvas.getHeight();
    }
}
