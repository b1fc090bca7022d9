/*
 * Plain card data plus a formatter for fixed-point values.
 */
package unnamed;

/** A card: its id, name, type, the slot it sits in, and its value and percent. */
public class DeckCard
{
	public short id;
	public String name;
	public int type;
	public byte slot;
	public int value;
	public int percent;

	/** The value in tenths (decimals 1) or whole, as text: 125 with 1 decimal reads 12.5. */
	public static String format(int value, byte decimals)
	{
		if(decimals <= 0)
			return String.valueOf(value);
		int scale = (int)Math.pow(10, decimals);
		String fraction = String.valueOf(Math.abs(value) % scale);
		// The sign is removed first, and padding restores leading zeros: 5 with 2 decimals gives
		// 0.05, and -125 with 1 decimal gives -12.5.
		return (value < 0 ? "-" : "") + Math.abs(value) / scale + "." + "0".repeat(decimals - fraction.length()) + fraction;
	}
}
