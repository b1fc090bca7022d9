/*
 * Eases position toward a clamped target each time step is called, while poll turns drags inside
 * its rectangle into new targets.
 */
package unnamed;

/** A scrolled list's position within 0..range: it moves toward its target, and a drag in its area moves it. */
public final class Scroller
{
	public int position;
	public int range;
	public boolean moving;
	private int target;
	private final int x;
	private final int y;
	private final int width;
	private final int height;

	public Scroller()
	{
		this(0, 0, 0, 0, 0, 0, 0, true);
	}

	public Scroller(int x, int y, int width, int height, int position, int target, int range, boolean vertical)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.position = position;
		this.target = target;
		this.range = range;
	}

	public void scrollTo(int newTarget)
	{
		target = Math.max(0, Math.min(newTarget, range));
	}

	/** Moves a third of the way to the target, at least one pixel. */
	public void step()
	{
		int distance = target - position;
		moving = distance != 0;
		// Distance 10 moves 3, distance 2 moves 1 and distance -2 moves -1, so it lands on the
		// target without overshoot. moving reports the distance before this step.
		position += distance / 3 != 0 ? distance / 3 : Integer.signum(distance);
	}

	public void poll()
	{
		// The no-argument scroller has a zero-size area, so drags never reach it.
		if(Scene.dragging && Scene.pointerX >= x && Scene.pointerX < x + width && Scene.pointerY >= y && Scene.pointerY < y + height)
			scrollTo(target - Scene.dragDistance);
	}
}
