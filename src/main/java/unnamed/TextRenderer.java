/*
 * Wraps text on show; update reveals two more characters per call until isFinished, and draw
 * prints the revealed part line by line.
 */
package unnamed;

import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.TextWrapper;

/** Text that types out, two characters a frame, in wrapped lines. */
public final class TextRenderer
{
	private String[] lines = new String[0];
	private TextWrapper wrapper = TextWrapper.DEFAULT;
	private int x;
	private int y;
	private int shown;
	private int length;

	public void show(String text, int style, int textX, int textY, int width, TextWrapper textWrapper)
	{
		wrapper = textWrapper;
		lines = wrapper.wrap(text, width);
		x = textX;
		y = textY;
		shown = 0;
		length = 0;
		// length counts only the wrapped lines' characters, so it matches what draw can show.
		for(String line : lines)
			length += line.length();
	}

	public void update()
	{
		shown = Math.min(shown + 2, length);
	}

	public boolean isFinished()
	{
		return shown >= length;
	}

	public void draw(GraphicsContext graphics, int anchor)
	{
		int left = shown;
		for(int i = 0; i < lines.length && left > 0; i++)
		{
			wrapper.font.drawString(graphics, lines[i].substring(0, Math.min(left, lines[i].length())), x, y + i * Scene.lineHeight, anchor);
			// With lines Hello and world and 7 shown, the first line draws whole, 2 remain, and
			// the second draws wo.
			left -= lines[i].length();
		}
	}
}
