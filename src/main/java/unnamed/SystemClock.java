/*
 * A bare singleton: ToggleIconControl.reset only fetches the instance.
 */
package unnamed;

public final class SystemClock {
    private static SystemClock instance;

    private SystemClock() {
    }

    public static SystemClock getInstance() {
        if (instance == null) instance = new SystemClock();
        return instance;
    }
}
