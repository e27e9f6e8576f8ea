package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads the strings of one language from a resource into a Vector. The file starts with a 1-byte
 * language count and a 2-byte text count, then per-language name lengths and names, then
 * per-language 8-byte offsets. A table of 2-byte text lengths follows, one row per language, and
 * then the text data. loadStrings reads only the chosen language's row, skips the other rows and
 * that language's offset, and decodes each text as UTF-16 little-endian through readChars. Errors
 * are printed and swallowed, so the Vector may end up empty or half filled.
 */
public final class StringTable
{
	private StringBuffer StringBuffering;
	private byte[] texts;

	 public void loadStrings(Vector result, String pathName, int languageId)
	 {
	  try
	  {
	   InputStream inputStream = "".getClass().getResourceAsStream(new StringBuffer().append("/").append(pathName).toString());
	   DataInputStream dataInputStream = new DataInputStream(inputStream);
	   // readChars reads through these two shared fields, so they must be set before the first
	   // call; they are cleared again at the end.
	   texts = new byte[2];
	   StringBuffering = new StringBuffer();

	   int languages = (byte) readUnsigned(dataInputStream, 1);
	   int channelId = (short) readUnsigned(dataInputStream, 2);
	   // An empty table throws here and is caught below, so nothing is added.
	   if (languages == 0 || channelId == 0)
	   {
	   	throw new Exception("no languages or text id's are present in the file");
	   }
	   byte[] languageIds = new byte[languages];
	   for (int i = 0; i < languages; i++)
	   {
	   	languageIds[i] = (byte) readUnsigned(dataInputStream, 1);
	   }
	   String[] languageNames = new String[languages];
	   for (int i = 0; i < languages; i++)
	   {
	   	languageNames[i] = readChars(dataInputStream, languageIds[i] & 0xFF);
	   }
	   // Keeps only the low 8 bits of languageId as a signed value.
	   languageId = (byte) languageId;  
	   long[] languageOffsets = new long[languages];
	   for (int i = 0; i < languages; i++)
	   {
	   	languageOffsets[i] = readLong(dataInputStream);
	   }
	   if (languageId != 0)
	   {
	   	long skipOffset = languageId * channelId;
	   	// Skips the length rows of earlier languages, 2 bytes per text: language 1 with 10 texts
	   	// skips 20 bytes.
	   	dataInputStream.skipBytes((int) (skipOffset<<1));
	   }
	   short[] textLengths = new short[channelId];
	   for (int i = 0; i < channelId; i++)
	   {
	   	textLengths[i] = (short) readUnsigned(dataInputStream, 2);
	   }
	   // Skips the rows after the chosen one; with 3 languages, 10 texts and language 1 this is 60
	   // - 20 - 20 = 20 bytes.
	   int skipOffset1 = (languages * channelId<<1) - (languageId * channelId<<1) - (channelId<<1);
	   if (skipOffset1 > 0)
	   {
	   	dataInputStream.skipBytes(skipOffset1);
	   }
	   if (languageOffsets[languageId] > 0)
	   {
	   	dataInputStream.skipBytes((int) languageOffsets[languageId]);
	   }
	   for (int i = 0; i < channelId; i++)
	   {
	   	result.addElement(readChars(dataInputStream, textLengths[i] & 0xFFFF));
	   }
	   inputStream.close();
	   dataInputStream.close();
	   StringBuffering = null;
	   texts = null;
	  } catch (Exception e)
	  {
	   e.printStackTrace();
	  }
	 }

	/**
	 * length is a byte count and each step turns two bytes into one char, low byte first, so 6
	 * bytes give 3 chars.
	 */
	private String readChars(DataInputStream dis, int length) throws IOException
	{
		if (StringBuffering.length() > 0)
		{
			StringBuffering.delete(0, StringBuffering.length());
		}
		for (int i = 0; i < length; i += 2)
		{
			dis.read(texts);
			StringBuffering.append((char) (((texts[1] & 0xFF) << 8) + (texts[0] & 0xFF)));
		}
		return StringBuffering.toString();
	}

	/**
	 * Little-endian: bytes 0x34 then 0x12 give 0x1234. At end of stream read returns -1, and the
	 * mask turns that into 0xFF.
	 */
	private static int readUnsigned(InputStream is, int iterations) throws IOException
	{
		int numBytes = 0;
		for (int i = 0; i < iterations; i++)
		{
			int b = is.read() & 0xFF;
			b <<= (i * 8);
			numBytes += b;
		}
		return numBytes;
	}

	/**
	 * Consumes exactly eight bytes from the stream, low byte first.
	 */
	private static long readLong(InputStream is) throws IOException
	{
		long numBytes = 0;
		for (int i = 0; i < 8; i++)
		{
			// the shift is done in int arithmetic before widening
			int b = is.read() & 0xFF;
			b <<= (i * 8);
			numBytes += b;
		}
		return numBytes;
	}
}
