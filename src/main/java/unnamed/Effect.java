/*
 * Each update uses up one frame; frames of 3 finish on the third call, and frames of 0 finish on
 * the first.
 */
package unnamed;

/** A timed effect on a dialog: finished once its frames have run out. */
public class Effect
{
	public int frames;
	public boolean finished;

	public void update()
	{
		finished = --frames <= 0;
	}
}
