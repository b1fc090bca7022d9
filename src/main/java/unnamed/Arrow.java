/*
 * Plain mutable data. The constructor sets only x and y, leaving speeds, starts, frame and sprite
 * at zero.
 */
package unnamed;

/** A hint's arrow: where it is, how it slides, and the start it slides from. */
public final class Arrow
{
	public int x;
	public int y;
	public int vx;
	public int vy;
	public int startX;
	public int startY;
	public int startVx;
	public int startVy;
	public int frame;
	public int sprite;

	public Arrow(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
