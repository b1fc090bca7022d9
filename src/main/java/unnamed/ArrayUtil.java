/*
 * Allocates a rows-by-columns int grid with every cell zero.
 */
package unnamed;

public final class ArrayUtil
{
	public static int[][] create2D(int rows, int columns)
	{
		return new int[rows][columns];
	}
}
