/*
 * Keeps each named record as one file of DataOutputStream bytes, which load reads back whole.
 */
package unnamed;

import com.silvershield.onepiece.Settings;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Records kept as files, one a name, in the folder that Settings.recordFolder names. */
public final class RecordStorage
{
	/** The record's bytes, or null when there is none. */
	public static byte[] load(String name)
	{
		try
		{
			// A missing file and an unreadable file both give null.
			return Files.readAllBytes(new File(Settings.recordFolder, name).toPath());
		}
		catch(IOException e)
		{
			return null;
		}
	}

	/** Writes the values in DataOutputStream form: ints with writeInt, strings with writeUTF. */
	public static void save(String name, Object... values)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for(Object value : values)
			{
				// Values must be Integer or String, since any other type fails the String cast.
				// save("x", 7, "ab") writes 4 int bytes, then a 2-byte length and 2 bytes.
				if(value instanceof Integer)
					out.writeInt((Integer)value);
				else
					out.writeUTF((String)value);
			}
			// The folder is created first so the first save can succeed; a failed write only
			// prints the stack trace.
			Settings.recordFolder.mkdirs();
			Files.write(new File(Settings.recordFolder, name).toPath(), bytes.toByteArray());
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
}
