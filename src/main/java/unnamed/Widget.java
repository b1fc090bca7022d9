/*
 * Base class for on-screen parts: subclasses such as GuideBubble override handleAction, update and
 * draw, whose bodies here do nothing. The static pictures load once, when the class is first used,
 * and every widget shares them. The static helpers need no instance: clamp bounds an index,
 * drawPanel paints a bordered box, and createButton and styleButton lay out MenuAction buttons
 * along the bottom edge.
 */
package unnamed;

import com.silvershield.onepiece.Fonts;
import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.Picture;
import com.silvershield.onepiece.ScreenInfo;

/** Anything on screen that owns menu actions, updates and draws; also the shared art and drawing helpers. */
public class Widget
{
	public static final Picture logo = Picture.load("/ui/logo.png");
	/** The arrow and ornament sheet: the arrow is its 14x16 region at 0, 0. */
	public static final Picture sheet = Picture.load("/ui/sheet.png");
	/** The usage bar, 22 px square, drawn upward from its bottom. */
	public static final Picture usageBar = Picture.load("/ui/usage.png");
	/** The small icons, 24 px frames side by side; frame 3 marks an empty row. */
	public static final SpriteSheet icons = new SpriteSheet(Picture.load("/ui/icons.png"), 24);

	/** Called by MenuAction.press() with the action's id and value. */
	public void handleAction(int id, int value)
	{
	}

	public void update()
	{
	}

	public void draw(GraphicsContext graphics)
	{
	}

	/** Keeps value within 0..max, or wraps it around the ends. */
	public static int clamp(int value, int max, boolean wrap)
	{
		// An out-of-range value jumps to the far end rather than wrapping by its overshoot: with
		// max 4, clamp(7, 4, true) gives 0 and clamp(-3, 4, true) gives 4, while without wrap they
		// give 4 and 0.
		if(value > max)
			return wrap ? 0 : max;
		if(value < 0)
			return wrap ? max : 0;
		return value;
	}

	/** A filled panel with a border of the given width around it, so the whole box is left for its content; style 1 is the light hint panel. */
	public static void drawPanel(GraphicsContext graphics, int x, int y, int width, int height, byte style, int border)
	{
		graphics.setColor(style == 1 ? 0xFFE8D8A8 : 0xFF6A4A2A);
		// The outer fill grows by border on every side, and the inner fill then covers all but
		// that frame: with x 10, width 100 and border 1, the frame is at 9 and 110. Style 1's
		// outer colour without its top byte is the BORDER that GuideTest samples.
		graphics.fillRect(x - border, y - border, width + border * 2, height + border * 2);
		graphics.setColor(style == 1 ? 0xF0304860 : 0xE0203048);
		graphics.fillRect(x, y, width, height);
	}

	public static void drawLabel(GraphicsContext graphics, String text, int x, int y, int anchor)
	{
		Fonts.nameFont.drawString(graphics, text, x, y, anchor);
	}

	/** Places an action as touch button index along the bottom edge. */
	public static MenuAction createButton(MenuAction option, int index)
	{
		// The x passed is width*(2*index+1)/4, so on a 240 px screen index 0 gets 60 and index 1
		// gets 180; y sits MenuAction.height above the bottom.
		option.place(ScreenInfo.width * (index * 2 + 1) / 4, ScreenInfo.height - MenuAction.height, null, option.label);
		option.fitSize();
		return option;
	}

	/** Gives a button its style; style 1 is the primary touch button, first along the bottom edge. */
	public static MenuAction styleButton(MenuAction button, int style)
	{
		button.style = style;
		// Other styles are only recorded, and the button keeps whatever place it had.
		return style == 1 ? createButton(button, 0) : button;
	}
}
