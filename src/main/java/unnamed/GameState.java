/*
 * Static session state shared across screens: the login answer stores the session name here, and
 * the server list screen is built from servers. Each transition call appends a new GuideBubble to
 * widgets, so two calls queue two bubbles.
 */
package unnamed;

import com.silvershield.onepiece.ObjectList;
import java.util.TimerTask;

/** The session's state: who is logged in, the tutorial step, and the hint bubbles on screen. */
public final class GameState
{
	public static TimerTask pendingTask;
	public static String session;
	public static String[] servers = new String[0];
	/** The tutorial step that the home screen resumes at; -1 once the tutorial is declined. */
	public static int nextState;
	public static int mode;
	public static int headerHeight;
	public static final ObjectList widgets = new ObjectList();
	public static final ObjectList mapEntities = new ObjectList();

	/** Shows the hint of that kind and variant. */
	public static void transition(int kind, int variant)
	{
		widgets.add(new GuideBubble(kind, variant));
	}
}
