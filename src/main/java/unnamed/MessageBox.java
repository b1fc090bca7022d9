/*
 * Holds one message. showMessage sets it and activates the box, handleInput dismisses it on any
 * tap, fire or back, and paint wraps the text each frame into a centred panel.
 */
package unnamed;

import com.silvershield.onepiece.Fonts;
import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.ScreenInfo;
import com.silvershield.onepiece.TextWrapper;

/** A message over the screen until the player taps or presses fire or back. */
public final class MessageBox
{
	public boolean active;
	public String title = "";
	public String text = "";

	public void showMessage(String heading, String subheading, String body, byte style, boolean wide)
	{
		title = heading;
		// An empty subheading leaves just the body; otherwise the subheading becomes the first
		// line. Style and wide do not change the result.
		text = subheading.isEmpty() ? body : subheading + "\n" + body;
		active = true;
	}

	public void showMessage(String body)
	{
		showMessage("", "", body, (byte)0, false);
	}

	public void handleInput()
	{
		if(Scene.pointerPressed || Scene.isKeyDown(5) || Scene.isKeyDown(7))
		{
			Scene.pointerPressed = false;
			// The dismissing input is consumed, so it does not reach the screen beneath.
			Scene.releaseKey(5);
			Scene.releaseKey(7);
			active = false;
		}
	}

	public void paint(GraphicsContext graphics)
	{
		String[] lines = TextWrapper.DEFAULT.wrap(text, ScreenInfo.width - 60);
		// One extra line height leaves room for the title above the body lines.
		int height = (lines.length + 1) * Scene.lineHeight + 16;
		int top = ScreenInfo.centerY - height / 2;
		Widget.drawPanel(graphics, 20, top, ScreenInfo.width - 40, height, (byte)0, 2);
		Fonts.nameFont.drawString(graphics, title, ScreenInfo.centerX, top + 6, 1);
		for(int i = 0; i < lines.length; i++)
			Fonts.plainFont.drawString(graphics, lines[i], ScreenInfo.centerX, top + 6 + (i + 1) * Scene.lineHeight, 1);
	}
}
