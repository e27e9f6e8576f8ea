package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * One keyframe of a Row (class id 2002): the shapes shown for duration ticks.
 */
final class Cell implements Serializable {

    int duration;
    Vector shapes = new Vector();

    /** u16 duration, then a ValueReader Vector of shapes. */
    public final ByteArrayInputStream readFrom(ByteArrayInputStream in) throws IOException {
        duration = Bounds.readUnsigned(in, 2);
        shapes = (Vector) ValueReader.readValue(in, EffectObjectFactory.getInstance());
        in.close();
        return null;
    }

    final Cell copy() {
        Cell c = new Cell();
        c.duration = duration;
        for (int i = 0; i < shapes.size(); i++) {
            c.shapes.addElement(((MenuItem) shapes.elementAt(i)).copy());
        }
        return c;
    }
}
