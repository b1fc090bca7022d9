/*
 * Keeps all its state in statics. update advances the slide, paint loads the picture on first use
 * and draws it, and release resets both.
 */
package unnamed;

import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.Picture;
import com.silvershield.onepiece.ScreenInfo;

/** The start screen's banner across the top: its picture slides in from above. */
public final class Banner
{
	public static int height = 120;
	private static Picture picture;
	private static int drop = height;

	public static void update()
	{
		if(drop > 0)
			drop -= 4;
	}

	public static void paint(GraphicsContext graphics)
	{
		if(picture == null)
			picture = ResourceCache.getInstance().get("/ui/banner.png");
		// Anchor 33 is HCENTER plus BOTTOM, so the bottom edge sits at height - drop. That is 0 at
		// first, rising 4 per update until it reaches 120 after 30 updates.
		graphics.drawImage(picture, ScreenInfo.centerX, height - Math.max(drop, 0), 33);
	}

	/** Drops the picture and starts the slide again. */
	public static void release()
	{
		picture = null;
		drop = height;
	}
}
