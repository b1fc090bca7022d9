/*
 * A single static byte, starting at 1, that code compares with isMode and replaces with setMode.
 */
package unnamed;

/** The input mode: 1 while a list is driven by its selection, 0 once the player leaves it sideways. */
public final class Input
{
	private static byte mode = 1;

	public static boolean isMode(byte wanted)
	{
		return mode == wanted;
	}

	public static void setMode(byte newMode)
	{
		mode = newMode;
	}
}
