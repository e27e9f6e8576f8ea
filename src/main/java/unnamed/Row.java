package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * One layer of an Animation (class id 2001): consecutive cells, each shown for its duration.
 */
final class Row implements Serializable {

    Vector cells = new Vector();

    public final ByteArrayInputStream readFrom(ByteArrayInputStream in) throws IOException {
        cells = (Vector) ValueReader.readValue(in, EffectObjectFactory.getInstance());
        in.close();
        return null;
    }

    final int length() {
        int n = 0;
        for (int i = 0; i < cells.size(); i++) {
            n += ((Cell) cells.elementAt(i)).duration;
        }
        return n;
    }

    /** The cell shown at the given tick, or null past the row's end. */
    final Cell cellAt(int tick) {
        for (int i = 0; i < cells.size(); i++) {
            Cell c = (Cell) cells.elementAt(i);
            if (tick < c.duration) {
                return c;
            }
            tick -= c.duration;
        }
        return null;
    }

    final Row copy() {
        Row r = new Row();
        for (int i = 0; i < cells.size(); i++) {
            r.cells.addElement(((Cell) cells.elementAt(i)).copy());
        }
        return r;
    }
}
