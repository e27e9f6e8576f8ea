package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Decodes a tagged binary format in which one type byte is followed by its payload. Vectors,
 * hashtables and int-array tables call readValue again on the same stream for each element, so
 * values nest to any depth. For tag 4 the subclass's createObject builds the object and the object
 * then reads its own fields. An unknown tag reads nothing more and returns a plain new Object.
 */
public abstract class ValueReader
{
	/**
	 * Called only for tag 4; rgb and animation are -1 when the stream holds no such fields, and
	 * the result must implement Serializable because readValue casts it.
	 */
	public abstract Serializable createObject(int id, int rgb, int animation);

	public static Object readValue(ByteArrayInputStream bais, ValueReader helper) throws IOException
	{
		Object value = new Object();
		// A new DataInputStream per call works because it does not buffer, so its reads and the
		// nested calls advance the same stream.
		DataInputStream in = new DataInputStream(bais);
		int type = in.readByte();

		switch (type)
		{
		case 0:
			value = new Integer(in.readInt());
			break;
		case 1:
			value = in.readUTF();
			break;
		case 2:
			int elements = in.readInt();
			Vector vector = new Vector(elements);

			for (int i = 0; i < elements; i++)
			{
				vector.addElement(readValue(bais, helper));
			}
			value = vector;
			break;
		case 3:
			int size = in.readInt();
			Hashtable hash = new Hashtable(size);

			for (int i = 0; i < size; i++)
			{
				// The key is read before its value, matching the order in which pairs are stored.
				hash.put(readValue(bais, helper), readValue(bais, helper));
			}
			value = hash;
			break;
		case 4:
			int classId = in.readInt();
			// the second int is read but not used
			in.readInt();
			// These class ids and 2010 to 2020 carry a 2-byte rgb field before the object data.
			boolean isSerializable = (classId >= 1000 && classId <= 1005)
					|| classId == 1013
					|| classId == 1014
					|| classId == 1015
					|| classId == 1017
					|| classId == 1016;

			if (isSerializable || (classId >= 2010 && classId <= 2020))
			{
				int rgb = Bounds.readUnsigned(bais, 2);
				// Only class 1004 has a second 2-byte animation field, read after rgb.
				int animation = classId == 1004 ? Bounds.readUnsigned(bais, 2) : -1;
				value = helper.createObject(classId, rgb, animation);
			} else
			{
				value = helper.createObject(classId, -1, -1);
			}
			((Serializable) value).readFrom(bais);
			break;
		case 5:
			int length = in.readInt();
			value = new byte[length];
			in.read((byte[]) value);
			break;
		case 6:
			value = new Long(in.readLong());
			break;
		case 7:
			value = new Boolean(in.readBoolean());
			break;
		case 8:
			int length2 = in.readInt();
			value = new int[length2];
			for (int i = 0; i < length2; i++)
			{
				((int[]) value)[i] = in.readInt();
			}
			break;
		case 9:
			int length3 = in.readInt();
			value = new int[length3][];
			for (int i = 0; i < length3; i++)
			{
				((int[][]) value)[i] = (int[]) readValue(bais, helper);
			}
			break;
		case 10:
			int length4 = in.readInt();
			value = new boolean[length4];
			for (int i = 0; i < length4; i++)
			{
				((boolean[]) value)[i] = in.readBoolean();
			}
			break;
		}
		return value;
	}
}
