/*
 * Tracks how far an overlong line has scrolled: setText measures the text and restarts it, and
 * update advances the offset once per call.
 */
package unnamed;

import com.silvershield.onepiece.Fonts;

/** Text wider than its width scrolls: active while it does, offset how far it has gone. */
public final class MarqueeText
{
	public final int width;
	public int offset;
	public boolean active;
	private int textWidth;
	private int pause;

	public MarqueeText(int width)
	{
		this.width = width;
	}

	public void setText(String text, Fonts font)
	{
		textWidth = font.width(text);
		active = textWidth > width;
		offset = 0;
		pause = 20;
	}

	/** One pixel a frame, a pause at each end, then from the start again. */
	public void update()
	{
		// Width 100, text 130: wait 20 frames, move the offset to 30 over 30 frames, wait 20, then
		// jump back to 0 and wait again.
		if(!active || pause-- > 0)
			return;
		offset = offset < textWidth - width ? offset + 1 : 0;
		if(offset == 0 || offset == textWidth - width)
			pause = 20;
	}
}
