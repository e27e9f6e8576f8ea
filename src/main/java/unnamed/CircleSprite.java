/*
 * A scene object drawn as a filled circle whose radius is read from the stream after the base
 * object's fields. Its width and height are the diameter, and hitTest tests the circle against
 * a rectangle.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public final class CircleSprite extends SceneObject {
   private int radius;

   public final void load(InputStream stream) throws IOException {
      super.load(stream);
      // Read after super.load, so in the stream the radius must follow the base object's fields.
      this.radius = Bounds.readUnsigned(stream, 2);
   }

   public final void draw(Graphics graphics, int x, int y) {
      graphics.setColor(16711680);
      graphics.fillArc(x, y, this.radius << 1, this.radius << 1, 0, 360);
   }

   public final int getWidth() {
      return this.radius << 1;
   }

   public final int getHeight() {
      return this.radius << 1;
   }

   public final MapObject hitTest(int rectX, int rectY, int rectWidth, int rectHeight, MapObject object) {
      // (x, y) is the top-left corner of the diameter box, so the center is the position plus the
      // offset plus the radius. The method returns the same object on overlap and null otherwise.
      if(Geometry.intersectsCircle(object.x + this.radius + object.getOffsetX(), object.y + this.radius + object.getOffsetY(), this.radius, rectX, rectY, rectWidth, rectHeight)) {
         return object;
      } else {
         return null;
      }
   }

   public final void reset() {
   }
}
