/*
 * Draws a whole image through Graphics.drawRegion, with the transform chosen from bits in the
 * flags argument.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RegionDrawer {
   // Flag bits 8 and 2 select the transform applied to the whole image
   public static void drawTransformed(Graphics graphics, Image image, int x, int y, int flags, int anchor) {
      byte noTransform = 0;
      byte transform;
      if((flags & 8) != 0 && (flags & 2) != 0) {
         transform = 1;
      } else if((flags & 2) != 0) {
         transform = 3;
      } else if((flags & 8) != 0) {
         transform = 2;
      } else {
         transform = noTransform;
      }

      // The anchor argument is not passed on. drawRegion always receives anchor 0, which places
      // the image by its top-left corner.
      graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, 0);
   }
}
