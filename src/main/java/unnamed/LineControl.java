/*
 * Draws one thick straight line for a menu item, running from the item's own position to a second
 * endpoint that readFrom loads. Both endpoints go through ShapeDrawer.rotateAround with the same
 * arguments before drawing. The caller's offsets are added only after rotation, so the rotation
 * uses the item's own coordinate space.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class LineControl extends MenuItem
{
  /**
   * Second endpoint of the line, in the same space as getX()/getY(). It is rotated like the first
   * endpoint, not added to it. It stays 50,25 until readFrom replaces it.
   */
  private int lengthX = 50;
  private int lengthY = 25;

  public LineControl(int paramInt)
  {
    super(paramInt);
  }

  /**
   * The copy gets id -1. copyTo fills the base-class fields, then the endpoint this subclass adds
   * is copied by hand.
   */
  public final MenuItem copy()
  {
    LineControl localLineControl = new LineControl(-1);
    copyTo(localLineControl);
    localLineControl.lengthX = this.lengthX;
    localLineControl.lengthY = this.lengthY;
    return localLineControl;
  }

  /**
   * A line color of -1 means nothing is drawn. Both endpoints reuse the shared ShapeDrawer.cursor
   * point, so the first rotated result must be saved in i and j before the cursor is overwritten.
   */
  public final void draw(Graphics paramG, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, Animation paramDrawable)
  {
    if (getLineColor() != -1)
    {
      paramG.setColor(ShapeDrawer.toRgb(getLineColor()));
      Point localPoint = ShapeDrawer.cursor;
      localPoint.set(getX(), getY());
      ShapeDrawer.rotateAround(localPoint, paramInt5, paramInt6, paramInt3, paramInt4, this);
      int i = localPoint.x;
      int j = localPoint.y;
      localPoint.set(this.lengthX, this.lengthY);
      ShapeDrawer.rotateAround(localPoint, paramInt5, paramInt6, paramInt3, paramInt4, this);
      ShapeDrawer.drawThickLine(paramG, i + paramInt1, j + paramInt2, localPoint.x + paramInt1, localPoint.y + paramInt2, getLineWidth());
    }
  }

  public final String toString()
  {
    return "Line: " + getTypeId();
  }

  /**
   * Reads the base fields first, then the endpoint as two 2-byte unsigned values (0..65535). It
   * closes the stream and returns null.
   */
  public final ByteArrayInputStream readFrom(ByteArrayInputStream paramBAIS)
    throws IOException
  {
    super.readFrom(paramBAIS);
    this.lengthX = Bounds.readUnsigned(paramBAIS, 2);
    this.lengthY = Bounds.readUnsigned(paramBAIS, 2);
    paramBAIS.close();
    return null;
  }
}
