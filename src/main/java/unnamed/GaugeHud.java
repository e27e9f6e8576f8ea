/*
 * Draws a heads-up display: a horizontal bar showing time left, a banded arc gauge with a centered
 * number, and a centered counter that can play a one-shot effect. The HUD image bank is static and
 * loaded lazily, so getHudImage and getCounterRect work before any instance exists. init must run
 * before paint to create the number font and effect. reloadImages fills the bar and arc rectangles
 * that paint reads. startFlash arms the effect, and paint plays it once and then disarms it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GaugeHud {

    private static AnimationAsset hudImage;
    private Font numberFont;
    private static int[] counterRect = new int[4];
    private int[] barRect = new int[4];
    private int[] arcRect = new int[4];
    private Animation effect;
    private boolean flashing = false;
    /**
     * Divisor chosen so that a value of gaugeMax << 14 maps to a sweep of about 265 degrees; e.g.
     * gaugeMax 100 gives 1638400 / 265 = 6182, and 1638400 / 6182 = 265.
     */
    private int arcScale = (GameConfig.gaugeMax << 14) / 265;

    public final void init() {
        getHudImage();
        numberFont = new Font(AnimationAsset.openResource("/fontnumber.GT"), "0123456789", true);
        try {
            effect = Game.getLayers().getElement(24);
            effect.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AnimationAsset getHudImage() {
        if (hudImage == null) {
            hudImage = new AnimationAsset();
            hudImage.init(AnimationAsset.openResource("/hud.GT"), true);
            // The counter rectangle is filled on first load so static callers get real
            // coordinates.
            counterRect = hudImage.getRect(2, counterRect, 0);
        }
        return hudImage;
    }

    public static int[] getCounterRect() {
        // A zero width means the bank has not been loaded yet, and loading it fills the rectangle.
        if (counterRect[2] == 0) {
            getHudImage();
        }
        return counterRect;
    }

    public final void releaseFont() {
        // paint reads numberFont, so init must run again before the next paint.
        numberFont = null;
    }

    public final void reloadImages() {
        effect.reset();
        counterRect = hudImage.getRect(2, counterRect, 0);
        barRect = hudImage.getRect(2, barRect, 1);
        arcRect = hudImage.getRect(2, arcRect, 2);
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(0xff0000);
        graphics.fillRect(barRect[0], barRect[1], barRect[2] - 1, barRect[3]);
        // The second fill is proportional to time left: e.g. 30 of a 60 interval on an 80 px bar
        // gives 40 px. Both fills draw one pixel less than the computed width.
        int barWidth = (Health.getCounter() * barRect[2]) / Difficulty.getMaxHealth();
        graphics.setColor(0xff00);
        graphics.fillRect(barRect[0], barRect[1], barWidth - 1, barRect[3]);

        // Negative so the sweep runs clockwise from the 220 degree start, since Graphics.fillArc
        // treats positive angles as counter-clockwise.
        int arcAngle = -(GameConfig.getScrollXFixed() / arcScale);

        // background arcs for the gauge ranges, then the current value on top
        graphics.setColor(9523);
        graphics.fillArc(arcRect[0], arcRect[1], arcRect[2], arcRect[3], 220, -((GameConfig.gaugeMax << 14) / arcScale));
        graphics.setColor(15872);
        graphics.fillArc(arcRect[0], arcRect[1], arcRect[2], arcRect[3], 220, -((GameConfig.fixedShift << 14) / arcScale));
        graphics.setColor(5898240);
        // Each later arc is drawn over the earlier ones, so the thresholds show as bands behind
        // the value arc.
        graphics.fillArc(arcRect[0], arcRect[1], arcRect[2], arcRect[3], 220, -(((GameConfig.laneOffset - 1) << 14) / arcScale));

        // The value arc's color follows its band: a sweep shorter than the laneOffset - 1
        // threshold gets the first color, shorter than fixedShift the second, otherwise the third.
        if (arcAngle > -(((GameConfig.laneOffset - 1) << 14) / arcScale)) {
            graphics.setColor(0xff0000);
        } else if (arcAngle > -((GameConfig.fixedShift << 14) / arcScale)) {
            graphics.setColor(1173265);
        } else {
            graphics.setColor(65535);
        }
        graphics.fillArc(arcRect[0], arcRect[1], arcRect[2], arcRect[3], 220, arcAngle);

        // Drawn after the bar and arcs so the HUD artwork lies on top of them.
        hudImage.draw(graphics, 2, 0, 0, 0);

        // In state 20 the gauge reads a fixed "0"; otherwise it shows scrollXFixed shifted right
        // by 11, centered in the arc rectangle.
        if (StateManager.getInstance().getGameState() == 20) {
            Font font = numberFont;
            String text = "0";
            int textX = arcRect[0] + (arcRect[2] >> 1) - (numberFont.getStringWidth("0") >> 1);

            font.drawText(graphics, text, textX, arcRect[1] + (arcRect[3] >> 1) - (numberFont.getHeight() >> 1), 0);
        } else {
            Font font = numberFont;
            String text = "" + (GameConfig.getScrollXFixed() >> 11);
            int textX = arcRect[0] + (arcRect[2] >> 1) - (numberFont.getStringWidth("" + (GameConfig.getScrollXFixed() >> 11)) >> 1);

            font.drawText(graphics, text, textX, arcRect[1] + (arcRect[3] >> 1) - (numberFont.getHeight() >> 1), 0);
        }

        GameConfig.mainFont.setColor(1);
        GameConfig.mainFont.drawText(graphics, "" + GameConfig.screenBase, counterRect[0] + (counterRect[2] >> 1) - (GameConfig.mainFont.getStringWidth("" + GameConfig.screenBase) >> 1), counterRect[1] + (counterRect[3] >> 1) - (GameConfig.mainFont.getHeight() >> 1), 0);

        if (flashing) {
            effect.draw(graphics, counterRect[0] + (counterRect[2] >> 1), counterRect[1] + (counterRect[3] >> 1), false);
            // When the effect ends it is rewound for the next startFlash and the flag is cleared,
            // so each flash plays once.
            if (effect.isFinished()) {
                effect.reset();
                flashing = false;
            }
        }
    }

    public final void startFlash(boolean value) {
        flashing = true;
    }
}
