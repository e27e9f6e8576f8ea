package unnamed;

/*
 * The player's maximum health: the ceiling of the Health counter and the full length of the HUD bar.
 */
public final class Difficulty {
    public static int getMaxHealth() {
        return 100;
    }
}
