/*
 * Holds one enabled flag, false by default, with no accessors.
 */
package unnamed;

public final class Toggle {

	private boolean enabled = false;
}
