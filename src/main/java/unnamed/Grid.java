/*
 * One shared column count for the card grid, starting at four.
 */
package unnamed;

/** The card grid's column count. */
public final class Grid
{
	public static int columns = 4;
}
