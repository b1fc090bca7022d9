/*
 * Holds one line of text. type pulls characters from Scene.typed while focused, contains tests
 * taps, and paint draws the label above a panel holding the text.
 */
package unnamed;

import com.silvershield.onepiece.Fonts;
import com.silvershield.onepiece.GraphicsContext;

/** A field that takes typed text while it has the focus; a masked one shows stars. */
public final class TextField
{
	public static final int HEIGHT = 22;

	public final String label;
	public boolean focused;
	public int x;
	public int y;
	public int width;
	private final boolean masked;
	private String text;

	public TextField(String label, String text, boolean masked)
	{
		this.label = label;
		this.text = text;
		this.masked = masked;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String newText)
	{
		text = newText;
	}

	/** Takes the characters typed since the last frame; backspace removes one. */
	public void type()
	{
		// An unfocused field leaves typed characters for another field to take.
		if(!focused)
			return;
		for(int i = 0; i < Scene.typed.length(); i++)
		{
			char c = Scene.typed.charAt(i);
			if(c == '\b')
				text = text.isEmpty() ? text : text.substring(0, text.length() - 1);
			else if(c >= ' ' && c != 127)
				text += c;
		}
		// The buffer is emptied so the same characters are not added again next frame.
		Scene.typed.setLength(0);
	}

	public boolean contains(int px, int py)
	{
		return px >= x && px < x + width && py >= y && py < y + HEIGHT;
	}

	public void paint(GraphicsContext graphics)
	{
		Fonts.infoFont.drawString(graphics, label, x, y - 2, 32);
		Widget.drawPanel(graphics, x, y, width, HEIGHT, (byte)1, focused ? 2 : 1);
		// A masked field shows one star per character, and focus adds an underscore as a caret.
		String shown = masked ? "*".repeat(text.length()) : text;
		Fonts.inactive.drawString(graphics, focused ? shown + "_" : shown, x + 4, y + HEIGHT / 2, 2);
	}
}
