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
    int i = DataReader.getAvailableWidth();
    int j = DataReader.getAvailableHeight();
    for (int n = 0; n < container.getChildCount(); n++)
    {
      Component child = container.getChild(n);
      // the first seen layout values of each child are cached by its name
      IntPair size = (IntPair)this.sizes.get(child.getName() + "");
      if (size == null)
      {
        size = new IntPair();
        size.setX(child.getLayoutX());
        size.setY(child.getLayoutY());
        this.sizes.put(child.getName() + "", size);
      }
      if (this.applyX) child.setX(DataReader.computeOffset(size.getX(), i));
      if (this.applyY) child.setY(DataReader.computeOffset(size.getY(), j));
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
    this.applyX = DataReader.readBoolean(paramBAIS);
    this.applyY = DataReader.readBoolean(paramBAIS);
    paramBAIS.close();
    return null;
  }
}
