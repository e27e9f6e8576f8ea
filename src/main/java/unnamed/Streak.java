/*
 * Holds a line segment whose end point is shifted on construction by randomRange(-range, range) on
 * each axis, using Spread.getRange() as the range. paint draws it as a white line flanked by two
 * blue copies offset one pixel diagonally either way. getEndX and getEndY expose the shifted end.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class Streak {
    private int startX;
    private int startY;
    private int endX;
    private int endY;

    public Streak(Spread spread, int startX, int startY, int endX, int endY)
    {
         this.startX = startX;
         this.startY = startY;

        this.endX = endX + Geometry.randomRange(-Spread.getRange(), Spread.getRange());
        this.endY = endY + Geometry.randomRange(-Spread.getRange(), Spread.getRange());
    }


    public final void paint(Graphics g) {

        g.setColor(0xffffff);
        g.drawLine(startX, startY, endX, endY);

        g.setColor(0x3399FF);
        g.drawLine(startX + 1, startY + 1, endX + 1, endY + 1);
        g.drawLine(startX - 1, startY - 1, endX - 1, endY - 1);
    }

    public final int getEndX() {
        return endX;
    }

    public final int getEndY() {
        return endY;
    }

}
