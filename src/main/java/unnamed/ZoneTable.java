/*
 * Holds three zone x, y pairs in a replaceable static array.
 */
package unnamed;

/** The zones' positions on the map. */
public final class ZoneTable
{
	public static int[][] positions = {{40, 120}, {120, 200}, {200, 120}};
}
