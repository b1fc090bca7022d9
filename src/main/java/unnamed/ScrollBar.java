/*
 * Draws a 4-pixel track and a 20-pixel knob whose offset update computes from a position within a
 * range.
 */
package unnamed;

import com.silvershield.onepiece.GraphicsContext;

/** A thin bar beside a list, its knob at the list's scroll position. */
public final class ScrollBar
{
	private int x;
	private int y;
	private int height;
	private int color;
	private int knobY;

	public void setBounds(int barX, int barY, int barHeight, int barColor)
	{
		x = barX;
		y = barY;
		height = barHeight;
		color = barColor;
	}

	public void update(int position, int range)
	{
		// Position is clamped into 0..range: height 120, range 200 and position 100 give 100 * 100
		// / 200 = 50. A zero range keeps the knob at the top.
		knobY = range > 0 ? (height - 20) * Math.max(0, Math.min(position, range)) / range : 0;
	}

	public void draw(GraphicsContext graphics)
	{
		graphics.setColor(0xFF303030);
		graphics.fillRect(x, y, 4, height);
		graphics.setColor(color);
		graphics.fillRect(x, y + knobY, 4, 20);
	}
}
