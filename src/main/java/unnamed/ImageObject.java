/*
 * A menu item that shows a single image resolved by id through ResourceManager. Drawing rotates
 * the item's position about the pivot with ShapeDrawer. It then fills the image area with the fill
 * colour when fill mode is 1, draws the image, and outlines it with the line colour and width.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageObject extends MenuItem {
  private int imageId;
  private int fillMode;
  private Image image;

  public ImageObject(int typeId) {
    super(typeId);
  }

  /**
   * The copy is built with type id -1 and given base state through copyTo. Image id and fill mode
   * are carried over, and the same Image object is shared rather than resolved again.
   */
  public final MenuItem copy() {
    ImageObject copy = new ImageObject(-1);
    this.copyTo(copy);
    copy.image = this.image;
    copy.imageId = this.imageId;
    copy.fillMode = this.fillMode;
    return copy;
  }

  /**
   * Without an image both insets fall back to 50; with one, the left inset is the image width and
   * the right inset its height.
   */
  public final int getLeftInset() {
    return this.image == null ? 50 : Bounds.imageWidth(this.image);
  }

  public final int getRightInset() {
    return this.image == null ? 50 : Bounds.imageHeight(this.image);
  }

  public final void draw(Graphics graphics, int x, int y, int pivotX, int pivotY, int originX, int originY, Animation animation) {
    if (this.image != null) {
      Point point;
      (point = ShapeDrawer.cursor).set(this.getX(), this.getY());
      ShapeDrawer.rotateAround(point, originX, originY, pivotX, pivotY, this);
      // A colour of -1 means none, so the background fill and the outline are each skipped when
      // their colour is -1.
      if (this.fillMode == 1 && this.getFillColor() != -1) {
        graphics.setColor(ShapeDrawer.toRgb(this.getFillColor()));
        graphics.fillRect(point.x + x, point.y + y,
            Bounds.imageWidth(this.image),
            Bounds.imageHeight(this.image));
      }
      Bounds.drawImage(graphics, this.image, point.x + x, point.y + y);

      if (this.getLineColor() != -1) {
        graphics.setColor(ShapeDrawer.toRgb(this.getLineColor()));
        ShapeDrawer.drawThickRect(graphics, point.x + x, point.y + y, Bounds.imageWidth(this.image),
            Bounds.imageHeight(this.image), this.getLineWidth());
      }

    }
  }

  public final String toString() {
    return "Image: " + this.getTypeId();
  }

  /**
   * Reads a signed one-byte image id and then an unsigned one-byte fill mode, closes the stream
   * and returns null.
   */
  public final ByteArrayInputStream readFrom(ByteArrayInputStream stream) throws IOException {
    super.readFrom(stream);
    this.imageId = Bounds.readSigned(stream, 1);
    this.image = ResourceManager.getInstance().resolveId(this.imageId);
    this.fillMode = Bounds.readUnsigned(stream, 1);
    stream.close();
    return null;
  }
}
