package unnamed;

/**
 * Level progress: the highest unlocked level (1-based, saved as "challange") and the medal of the
 * level being played, judged by the coins earned since the level started.
 */
final class Challenge {
    static int unlockedLevel = 1;
    private static int startCoins;

    /** Called when a level starts loading (state 15). */
    static void reset() {
        startCoins = GameConfig.screenBase;
    }

    /** '1' to '3' stars for the coins earned in this level. */
    static char getMedalType() {
        int earned = GameConfig.screenBase - startCoins;
        return earned >= 300 ? '3' : earned >= 150 ? '2' : '1';
    }
}
