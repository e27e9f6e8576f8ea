package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * The player's weapon. getProgress counts up to getTotal while it reloads; activate fires when it
 * is ready.
 */
public interface Weapon {
    void reset();

    void paint(Graphics g);

    void update();

    void activate();

    int getProgress();

    int getTotal();
}
