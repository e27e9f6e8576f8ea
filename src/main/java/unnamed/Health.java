/*
 * The player's health counter: the HUD bar shows it against
 * Difficulty.getMaxHealth() (the maximum), Repair tops it up and bites take it down.
 */
package unnamed;

public final class Health {
    private static int counter;

    private Health() {
    }

    public static int getCounter() {
        return counter;
    }

    public static void addCounter(int delta) {
        counter += delta;
    }

    /** Damage: lowers the counter by amount, not below 0. */
    public static void damage(int amount) {
        counter = Math.max(0, counter - amount);
    }
}
