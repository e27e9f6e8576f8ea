/*
 * Places each child of a container by scaling its coordinates to the current screen size with
 * Geometry.scale, using width for x and height for y. On the first layout, each child's position
 * is cached under its id string. Later layouts scale from that cached value and not from the
 * already-moved position. readFrom chooses which axes are applied.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;

public final class LinearLayoutManager
  implements Layout
{
  /**
   * Holds the original child positions, keyed by the child id turned into a string. Entries are
   * never removed, so children that share an id also share the first cached position.
   */
  private Hashtable sizes = new Hashtable();
  private boolean applyX = true;
  private boolean applyY = true;

  public final void layoutContainer(Component paramComponent)
  {
    if (!(paramComponent instanceof ContainerWidget)) throw new RuntimeException("Linear layout can be applied only on Container");
    ContainerWidget container = (ContainerWidget)paramComponent;
    int i = Bounds.getScreenWidth();
    int j = Bounds.getScreenHeight();
    for (int n = 0; n < container.getChildCount(); n++)
    {
      Component child = container.getChild(n);
      // the first seen layout values of each child are cached by its name
      Point size = (Point)this.sizes.get(child.getId() + "");
      // Without this cache, each layout pass would scale coordinates that setX/setY had already
      // scaled.
      if (size == null)
      {
        size = new Point();
        size.x = child.getX();
        size.y = child.getY();
        this.sizes.put(child.getId() + "", size);
      }
      // A disabled axis keeps whatever value the child already has. Any component other than a
      // ContainerWidget is rejected with a RuntimeException before this point.
      if (this.applyX) child.setX(Geometry.scale(size.x, i));
      if (this.applyY) child.setY(Geometry.scale(size.y, j));
    }
  }

  public final void scaleToScreen()
  {
  }

  public final int getPreferredWidth(ContainerWidget container)
  {
    throw new RuntimeException("Not supported yet.");
  }

  public final int getPreferredHeight(ContainerWidget container)
  {
    throw new RuntimeException("Not supported yet.");
  }

  /**
   * The stream holds two booleans in order: first the x flag, then the y flag.
   */
  public final ByteArrayInputStream readFrom(ByteArrayInputStream paramBAIS)
    throws IOException
  {
    this.applyX = Bounds.readBoolean(paramBAIS);
    this.applyY = Bounds.readBoolean(paramBAIS);
    paramBAIS.close();
    return null;
  }
}
