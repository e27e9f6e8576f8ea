/*
 * Contract for objects that fill their fields from a byte stream.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public interface Serializable {

    ByteArrayInputStream readFrom(ByteArrayInputStream in) throws IOException;
}
