/*
 * A scene object that, after the base fields, reads a two-byte unsigned width and height from the
 * stream and draws itself as a filled rectangle of that size in one fixed colour. It reports a hit
 * when that rectangle, placed at the given object's position plus its offsets, overlaps the query
 * area.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public final class BoxObject extends SceneObject {
  private int width;
  private int height;

  public final void draw(Graphics graphics, int x, int y) {
    graphics.setColor(16711680);
    graphics.fillRect(x, y, this.width, this.height);
  }

  /**
   * The base fields must be read first because width and height follow them in the stream.
   */
  public final void load(InputStream stream) throws IOException {
    super.load(stream);
    this.width = Bounds.readUnsigned(stream, 2);
    this.height = Bounds.readUnsigned(stream, 2);
  }

  public final int getWidth() {
    return this.width;
  }

  public final int getHeight() {
    return this.height;
  }

  public final MapObject hitTest(int areaX, int areaY, int areaWidth, int areaHeight, MapObject object) {
    if (Geometry.overlaps(object.x + object.getOffsetX(), object.y + object.getOffsetY(), this.width, this.height, areaX, areaY, areaWidth, areaHeight)) {
      return object;
    } else {
      return null;
    }
  }

  public final void reset() {
  }
}
