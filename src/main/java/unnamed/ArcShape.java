/*
 * Holds an elliptical arc for a menu: start and sweep angles, a fill mode and a bounding box. It
 * reads these from a binary record after the base fields, and draws the arc through ShapeDrawer,
 * rotated and scaled about a pivot. copy builds a fresh instance with id -1, lets copyTo fill the
 * base state, then copies the five arc fields.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class ArcShape extends MenuItem {
   private int startAngle;
   private int arcAngle;
   private int fillMode;
   private int width;
   private int height;

   public ArcShape(int id) {
      super(id);
      // The defaults describe a full 50 by 50 ellipse, sweeping 360 from angle 0, with fill mode
      // 0, so only the outline can be drawn.
      this.startAngle = 0;
      this.arcAngle = 360;
      this.width = 50;
      this.height = 50;
   }

   public final MenuItem copy() {
      ArcShape copy;
      this.copyTo(copy = new ArcShape(-1));
      copy.startAngle = this.startAngle;
      copy.arcAngle = this.arcAngle;
      copy.fillMode = this.fillMode;
      copy.width = this.width;
      copy.height = this.height;
      return copy;
   }

   /**
    * This returns the box height, while getLeftInset returns the width.
    */
   public final int getRightInset() {
      return this.height;
   }

   public final int getLeftInset() {
      return this.width;
   }

   public final void draw(Graphics g, int x, int y, int angle, int scale, int pivotX, int pivotY, Animation animation) {
      Point point;
      (point = ShapeDrawer.cursor).set(this.getX(), this.getY());
      ShapeDrawer.rotateAround(point, pivotX, pivotY, angle, scale, this);
      // The size is scaled by the same percent value that is applied to the position.
      int scaledWidth = ShapeDrawer.applyPercent(this.width, scale);
      int scaledHeight = ShapeDrawer.applyPercent(this.height, scale);
      // Fill is drawn only in fill mode 1 with a fill colour other than -1, and before the outline
      // so the outline stays on top.
      if(this.fillMode == 1 && this.getFillColor() != -1) {
         g.setColor(ShapeDrawer.toRgb(this.getFillColor()));
         g.fillArc(x + point.x, y + point.y, scaledWidth, scaledHeight, this.startAngle, this.arcAngle);
      }

      // A line colour of -1 turns the outline off, and the line width is passed to
      // ShapeDrawer.drawArc.
      if(this.getLineColor() != -1) {
         g.setColor(ShapeDrawer.toRgb(this.getLineColor()));
         ShapeDrawer.drawArc(g, x + point.x, y + point.y, scaledWidth, scaledHeight, this.startAngle, this.arcAngle, this.getLineWidth());
      }

   }

   public final String toString() {
      return (new StringBuffer()).append("Arc: ").append(this.getTypeId()).toString();
   }

   public final ByteArrayInputStream readFrom(ByteArrayInputStream in) throws IOException {
      super.readFrom(in);
      // After the base record come the start and sweep angles (two-byte unsigned), the fill mode
      // (one-byte signed), then the width and height (two-byte signed).
      this.startAngle = Bounds.readUnsigned(in, 2);
      this.arcAngle = Bounds.readUnsigned(in, 2);
      this.fillMode = Bounds.readSigned(in, 1);
      this.width = Bounds.readSigned(in, 2);
      this.height = Bounds.readSigned(in, 2);
      // The stream is closed and null is returned, so a caller gets nothing back to keep reading
      // from.
      in.close();
      return null;
   }
}
