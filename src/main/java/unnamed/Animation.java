package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A vector animation (class id 2000): rows are layers drawn in order, each a run of timed cells
 * (keyframes) holding shapes. Every draw call shows one tick and then advances; a non-looping play
 * stops on its last tick, keeps drawing it and reports isFinished.
 */
public final class Animation implements Serializable {

    Vector rows = new Vector();
    private int length;
    private int tick;
    private boolean finished;

    public final ByteArrayInputStream readFrom(ByteArrayInputStream in) throws IOException {
        rows = (Vector) ValueReader.readValue(in, EffectObjectFactory.getInstance());
        for (int i = 0; i < rows.size(); i++) {
            length = Math.max(length, ((Row) rows.elementAt(i)).length());
        }
        in.close();
        return null;
    }

    public final Animation copy() {
        Animation a = new Animation();
        for (int i = 0; i < rows.size(); i++) {
            a.rows.addElement(((Row) rows.elementAt(i)).copy());
        }
        a.length = length;
        return a;
    }

    public final void reset() {
        tick = 0;
        finished = false;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void draw(Graphics g, int x, int y, boolean loop) {
        draw(g, x, y, loop, 0, 0, 0, 0);
    }

    public final void draw(Graphics g, int x, int y, boolean loop, int angle, int scale, int pivotX, int pivotY) {
        for (int i = 0; i < rows.size(); i++) {
            Cell cell = ((Row) rows.elementAt(i)).cellAt(tick);
            if (cell != null) {
                for (int j = 0; j < cell.shapes.size(); j++) {
                    ((MenuItem) cell.shapes.elementAt(j)).draw(g, x, y, angle, scale, pivotX, pivotY, this);
                }
            }
        }
        if (tick + 1 < length) {
            tick++;
        } else if (loop) {
            tick = 0;
        } else {
            finished = true;
        }
    }
}
