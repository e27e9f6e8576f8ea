/*
 * A mutable pair of int coordinates that set changes in place.
 */
package unnamed;

public final class Point
{
  public int x;
  public int y;

  public final void set(int paramInt1, int paramInt2)
  {
    this.x = paramInt1;
    this.y = paramInt2;
  }
}
