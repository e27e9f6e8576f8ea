/*
 * Pairs a fixed integer id with an active flag that starts false and is changed only through
 * setActive.
 */
package unnamed;

public final class StateHolder {
  private int id;
  private boolean active = false;

  public StateHolder(int id) {
    this.id = id;
  }

  public final boolean isActive() {
    return this.active;
  }

  public final int getId() {
    return this.id;
  }

  public final void setActive(boolean active) {
    this.active = active;
  }
}
