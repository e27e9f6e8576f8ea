/*
 * Positions the children of a container in a single column or row and reports the size such an
 * arrangement needs. readSettings loads the settings from a stream, scaleToScreen can then resize
 * them, and layoutChildren and the two preferred-size methods use them. All of these share the
 * padding, spacing and margin fields. Orientation 0 stacks children along y using their heights,
 * and any other value lines them up along x using their widths. In stretch mode layoutChildren
 * overwrites the spacing field, so later size queries see the stretched value.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class LinearLayout implements Layout {
   /**
    * Zero selects the vertical pass in layoutChildren; any other value selects the horizontal
    * pass.
    */
   private int orientation;
   private int crossAlign;
   private int mainAlign;
   private int padding;
   /**
    * When 1, layoutChildren replaces spacing with the gap that spreads the children evenly over
    * the available length.
    */
   private int stretch;
   private int spacing;
   private int margin;
   /**
    * These three flags choose which of margin, padding and spacing scaleToScreen resizes.
    */
   private boolean scaleMargin;
   private boolean scalePadding;
   private boolean scaleSpacing;

   /**
    * Counts only visible children. The placement loops in layoutChildren do not check visibility,
    * so hidden children are left out of the stretch and centering sums but are still placed.
    */
   /** Cursor.setSpacing: a new gap between the children, used from the next layout on. */
   public final void setSpacing(int spacing) {
      this.spacing = spacing;
   }

   private static int sumWidths(ContainerWidget container) {
      int total = 0;

      for(int index = 0; index < container.getChildCount(); ++index) {
         Component child = container.getChild(index);
         if(child.isVisible()) {
            total += child.getWidth();
         }
      }

      return total;
   }

   private static int sumHeights(ContainerWidget container) {
      int total = 0;

      for(int index = 0; index < container.getChildCount(); ++index) {
         Component child = container.getChild(index);
         if(child.isVisible()) {
            total += child.getHeight();
         }
      }

      return total;
   }

   /**
    * Accepts only a ContainerWidget. The vertical pass returns from inside the labelled block. The
    * horizontal pass leaves the block, either by the break or after computing stretched spacing,
    * and runs the loop that follows it.
    */
   public final void layoutContainer(Component component) {
      if(!(component instanceof ContainerWidget)) {
         throw new RuntimeException("Linear layout can be applied only on Container");
      } else {
         ContainerWidget container;
         int position;
         int offset;
         horizontalSpacing: {
            container = (ContainerWidget)component;
            if(this.orientation == 0) {
               if(this.stretch == 1) {
                  // The height left after the children and the padding at both ends is split among
                  // the gaps. For example, available height 100, heights 20 and 30 and padding 5
                  // give (100 - 50 - 10) / 1 = 40. A single child has no gap, so the
                  // divisor is kept at 1 at least. An overfull column gives a negative gap, which
                  // is clamped to 0.
                  this.spacing = (container.getAvailableHeight() - sumHeights(container) - (this.padding << 1)) / Math.max(1, container.getChildCount() - 1);
                  if(this.spacing < 0) {
                     this.spacing = 0;
                  }
               }

               position = this.padding;
               if(this.mainAlign == 2) {
                  int contentHeight = (container.getChildCount() - 1) * this.spacing + sumHeights(container);
                  // Shift binds more loosely than minus, so this is (available - content) / 2.
                  // With height 100, spacing 10 and heights 20 and 30, content is 60 and the first
                  // child starts at 20. Padding plays no part when centering.
                  position = container.getAvailableHeight() - contentHeight >> 1;
               } else if(this.mainAlign == 1) {
                  // End alignment walks upward. Position starts as the lower limit, and each
                  // child's height is subtracted before that child is placed.
                  position = container.getAvailableHeight() - this.padding;
               }

               int index = 0;

               while(true) {
                  if(index >= container.getChildCount()) {
                     return;
                  }

                  Component child = container.getChild(index);
                  // A child that has its own layout is neither moved nor counted toward the
                  // advancing position.
                  if(child.getConstraint() == null) {
                     if(this.mainAlign == 1) {
                        // For example, with height 100, padding 5 and a child 20 high, the child
                        // lands at 75 and the next limit becomes 75 minus spacing.
                        position -= child.getHeight();
                     }

                     if(this.crossAlign == 0) {
                        offset = this.margin;
                     } else if(this.crossAlign == 1) {
                        offset = container.getAvailableWidth() - child.getWidth() - this.margin;
                     } else {
                        // Margin is added after centering, so a nonzero margin moves centered
                        // children off the middle.
                        offset = container.getAvailableWidth() - child.getWidth() >> 1;
                        offset += this.margin;
                     }

                     // A child that would start above the container is pinned to 0. Later children
                     // advance from the clamped value.
                     if(position < 0) {
                        position = 0;
                     }

                     child.setPosition(offset, position);
                     if(this.mainAlign == 1) {
                        position -= this.spacing;
                     } else {
                        position += child.getHeight() + this.spacing;
                     }
                  }

                  ++index;
               }
            }

            if(this.stretch != 1) {
               break horizontalSpacing;
            }

            // Same formula as the vertical case, applied to widths, with the same divisor of 1 at
            // least.
            this.spacing = (container.getAvailableWidth() - sumWidths(container) - (this.padding << 1)) / Math.max(1, container.getChildCount() - 1);
            if(this.spacing < 0) {
               this.spacing = 0;
            }
         }

         position = this.padding;
         // In this pass crossAlign sets placement along x: 2 centers, 1 packs from the right edge,
         // and anything else starts at padding. mainAlign sets the y offset.
         if(this.crossAlign == 2) {
            position = (container.getChildCount() - 1) * this.spacing + sumWidths(container);
            position = container.getAvailableWidth() - position >> 1;
         } else if(this.crossAlign == 1) {
            position = container.getAvailableWidth() - this.padding;
         }

         int index = 0;

         while(true) {
            if(index >= container.getChildCount()) {
               return;
            }

            Component child = container.getChild(index);
            // Unlike the vertical loop, this loop skips no child: every child advances the
            // position, whether or not it has its own layout.
            if(this.crossAlign == 1) {
               position -= child.getWidth();
            }

            if(this.mainAlign == 0) {
               offset = this.margin;
            } else if(this.mainAlign == 1) {
               offset = container.getAvailableHeight() - child.getHeight() - this.margin;
            } else {
               // No margin is added when centering on this axis.
               offset = container.getAvailableHeight() - child.getHeight() >> 1;
            }

            if(position < 0) {
               position = 0;
            }

            // A child whose constraint is a LayoutConstraint keeps its current position but still
            // takes up room in the row.
            if(!(child.getConstraint() instanceof LayoutConstraint)) {
               child.setPosition(position, offset);
            }

            if(this.crossAlign == 1) {
               position -= this.spacing;
            } else {
               position += child.getWidth() + this.spacing;
            }

            ++index;
         }
      }
   }

   /**
    * Fields are read in a fixed order that the stream must match: orientation, crossAlign and
    * mainAlign as byte values, padding as a short value, stretch as a byte value, spacing and
    * margin as short values, then the scaleMargin, scalePadding and scaleSpacing flags. The stream
    * is closed before returning, and the return value is always null.
    */
   public final ByteArrayInputStream readFrom(ByteArrayInputStream stream) throws IOException {
      int value = Bounds.readSigned(stream, 1);
      this.orientation = value;
      value = Bounds.readSigned(stream, 1);
      this.crossAlign = value;
      value = Bounds.readSigned(stream, 1);
      this.mainAlign = value;
      value = Bounds.readUnsigned(stream, 2);
      this.padding = value;
      value = Bounds.readSigned(stream, 1);
      this.stretch = value;
      value = Bounds.readUnsigned(stream, 2);
      this.spacing = value;
      value = Bounds.readUnsigned(stream, 2);
      this.margin = value;
      boolean flag = Bounds.readBoolean(stream);
      this.scaleMargin = flag;
      flag = Bounds.readBoolean(stream);
      this.scalePadding = flag;
      flag = Bounds.readBoolean(stream);
      this.scaleSpacing = flag;
      stream.close();
      return null;
   }

   /**
    * Padding and spacing scale against the layout axis: screen height when orientation is 0,
    * screen width otherwise. Margin scales against the other axis. The fields are overwritten in
    * place, so this should follow readSettings, and a second call would scale values that are
    * already scaled.
    */
   public final void scaleToScreen() {
      int screenWidth = Bounds.getScreenWidth();
      int screenHeight = Bounds.getScreenHeight();
      int scaled;
      if(this.scalePadding) {
         if(this.orientation == 0) {
            scaled = Geometry.scale(this.padding, screenHeight);
            this.padding = scaled;
         } else {
            scaled = Geometry.scale(this.padding, screenWidth);
            this.padding = scaled;
         }
      }

      if(this.scaleMargin) {
         if(this.orientation == 0) {
            scaled = Geometry.scale(this.margin, screenWidth);
            this.margin = scaled;
         } else {
            scaled = Geometry.scale(this.margin, screenHeight);
            this.margin = scaled;
         }
      }

      if(this.scaleSpacing) {
         if(this.orientation == 0) {
            scaled = Geometry.scale(this.spacing, screenHeight);
            this.spacing = scaled;
         } else {
            scaled = Geometry.scale(this.spacing, screenWidth);
            this.spacing = scaled;
         }
      }

   }

   /**
    * For orientation 1 the result is twice the padding, plus one spacing per gap, plus each
    * child's measured width. For example, padding 4, spacing 2 and three children measuring 10
    * give 8 + 4 + 30 = 42. Otherwise the result is the largest of margin plus a child's measured
    * width, and never less than margin. With no children the gap term becomes minus one spacing.
    */
   public final int getPreferredWidth(ContainerWidget container) {
      int size;
      if(this.orientation == 1) {
         size = this.padding << 1;
         size += this.spacing * (container.getChildCount() - 1);

         for(int index = 0; index < container.getChildCount(); ++index) {
            size += Bounds.measureWidth(container.getChild(index));
         }

         return size;
      } else {
         size = this.margin;

         for(int index = 0; index < container.getChildCount(); ++index) {
            int candidate;
            if((candidate = this.margin + Bounds.measureWidth(container.getChild(index))) > size) {
               size = candidate;
            }
         }

         return size;
      }
   }

   /**
    * Mirrors getPreferredWidth using measureHeight. Here orientation 0 takes the summing branch,
    * and the maximum branch starts from 0 instead of margin.
    */
   public final int getPreferredHeight(ContainerWidget container) {
      int size;
      if(this.orientation == 0) {
         size = this.padding << 1;
         size += this.spacing * (container.getChildCount() - 1);

         for(int index = 0; index < container.getChildCount(); ++index) {
            size += Bounds.measureHeight(container.getChild(index));
         }

         return size;
      } else {
         size = 0;

         for(int index = 0; index < container.getChildCount(); ++index) {
            int candidate;
            if((candidate = this.margin + Bounds.measureHeight(container.getChild(index))) > size) {
               size = candidate;
            }
         }

         return size;
      }
   }
}
