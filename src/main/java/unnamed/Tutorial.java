package unnamed;

/** The tutorial scene: its stage and the step that stage is on. */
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

		/** The last step: the tutorial scene is left. */
		public void finish()
		{
			completed = true;
			Scene.selected = null;
		}
	}
}
