/*
 * Holds a Vector of Animation objects, replaced wholesale by read, which uses ValueReader with
 * EffectObjectFactory, closes the stream and returns null. get returns the stored element, while
 * getElement returns its copy(), which NitroEffect and LevelCompleteScreen restart and draw.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

public final class LayerList implements Serializable {

  private Vector elements=new Vector();

  public final int size() {
    return elements.size();
  }

  public final Animation get(int index) {
    return ((Animation) elements.elementAt(index));
  }

  public final Animation getElement(int index) {
    return (this.get(index)).copy();
  }

  public final ByteArrayInputStream readFrom(ByteArrayInputStream is1) throws IOException {
    elements = (Vector)ValueReader.readValue((is1), EffectObjectFactory.getInstance() );

    is1.close();
    return null;
  }
}
