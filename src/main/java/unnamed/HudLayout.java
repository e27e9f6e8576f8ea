package unnamed;

/*
 * Horizontal margin of the HUD, scaled to the screen at start-up.
 */
public final class HudLayout {
    public static int x = 5;
}
