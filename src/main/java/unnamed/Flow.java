/*
 * Persists the tutorial position and a notice in one record, an int followed by a UTF string. sync
 * writes the record and load reads it back.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/** The tutorial step to resume at and the notice, kept in the MAIN_flow record. */
public final class Flow
{
	public static String notice = "";

	public static void load()
	{
		byte[] record = RecordStorage.load("MAIN_flow");
		// This is set before the read, so a missing record resumes at step 0.
		GameState.nextState = 0;
		if(record == null)
			return;
		try
		{
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
			GameState.nextState = in.readInt();
			notice = in.readUTF();
		}
		catch(IOException e)
		{
			// An unreadable record starts the tutorial over with no notice.
		}
	}

	public static void sync()
	{
		RecordStorage.save("MAIN_flow", GameState.nextState, notice);
	}
}
