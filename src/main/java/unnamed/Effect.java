/*
 * A drawable effect with an update step and an active-state query.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Effect {
   boolean isFinished();

   void paint(Graphics graphics);

   void update();
}
