package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;

public final class LinearLayoutManager
  implements Layout
{
  private Hashtable sizes = new Hashtable();
  private boolean applyX = true;
  private boolean applyY = true;

  public final void layout(Component paramComponent)
  {
    if (!(paramComponent instanceof ContainerWidget)) throw new RuntimeException("Linear layout can be applied only on Container");
    ContainerWidget container = (ContainerWidget)paramComponent;
    int i = Bounds.getScreenWidth();
    int j = Bounds.getScreenHeight();
    for (int n = 0; n < container.getChildCount(); n++)
    {
      Component child = container.getChild(n);
      // the first seen layout values of each child are cached by its name
      Point size = (Point)this.sizes.get(child.getName() + "");
      if (size == null)
      {
        size = new Point();
        size.x = child.getLayoutX();
        size.y = child.getLayoutY();
        this.sizes.put(child.getName() + "", size);
      }
      if (this.applyX) child.setX(Bounds.scale(size.x, i));
      if (this.applyY) child.setY(Bounds.scale(size.y, j));
    }
  }

  public final void reset()
  {
  }

  public final int getMinWidth(ContainerWidget container)
  {
    throw new RuntimeException("Not supported yet.");
  }

  public final int getMinHeight(ContainerWidget container)
  {
    throw new RuntimeException("Not supported yet.");
  }

  public final ByteArrayInputStream load(ByteArrayInputStream paramBAIS)
    throws IOException
  {
    this.applyX = Bounds.readBoolean(paramBAIS);
    this.applyY = Bounds.readBoolean(paramBAIS);
    paramBAIS.close();
    return null;
  }
}
