/*
 * Draws three layers by sprite index, each from its own method; only paintMiddle changes any
 * state.
 */
package unnamed;

import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.ScreenInfo;

/** The start screen's background: sky (sprite 0), drifting clouds (sprite 1) and the shore (sprite 2). */
public final class Background
{
	private int drift;

	public void reset()
	{
		drift = 0;
	}

	public void paintBack(GraphicsContext graphics)
	{
		BigSpriteTable.drawSprite(graphics, 0, 0, 0, 0, 0);
	}

	public void paintMiddle(GraphicsContext graphics)
	{
		// drift runs from 0 to width - 1 and then wraps. The second copy is drawn one screen width
		// to the left of the first, so as the first moves off the right edge the second follows it
		// in.
		drift = (drift + 1) % ScreenInfo.width;
		BigSpriteTable.drawSprite(graphics, 1, drift, ScreenInfo.centerY, 0, 2);
		BigSpriteTable.drawSprite(graphics, 1, drift - ScreenInfo.width, ScreenInfo.centerY, 0, 2);
	}

	public void paintFront(GraphicsContext graphics)
	{
		BigSpriteTable.drawSprite(graphics, 2, 0, ScreenInfo.height, 0, 32);
	}
}
