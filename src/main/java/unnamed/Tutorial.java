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
		public boolean completed;

		public void complete()
		{
			completed = true;
		}

		/** The last step: the tutorial is finished and no longer the selected scene. */
		public void finish()
		{
			completed = true;
			Scene.tutorial.stage = -1;
			Scene.selected = null;
		}
	}
}
