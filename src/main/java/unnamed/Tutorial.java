/*
 * A Tutorial holds a stage number and a Step; advance() swaps in a new Step, and finish() ends the
 * tutorial through the shared Scene fields.
 */
package unnamed;

/** The tutorial scene: its stage, -1 once finished, and the step that stage is on. */
public final class Tutorial
{
	public int stage;
	public Step step = new Step();

	/** Starts the step of the current stage. */
	public void advance()
	{
		step = new Step();
	}

	public static final class Step
	{
		/** The step's hint is shown; nothing is left for it to do until advance() starts the next. */
		public void complete()
		{
		}

		/** The last step: the tutorial is finished and no longer the selected scene. */
		public void finish()
		{
			// Step is a static nested class with no outer instance, so it reaches the tutorial
			// through Scene.tutorial.
			Scene.tutorial.stage = -1;
			Scene.selected = null;
		}
	}
}
