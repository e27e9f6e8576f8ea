package unnamed;

/*
 * Phase of the road game: 0 idle or loading, 1 countdown, 2 racing.
 */
public final class GameFlow {
    public static int phase;
}
