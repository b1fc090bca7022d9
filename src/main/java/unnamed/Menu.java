/*
 * Lays out its options when shown, reads keys and taps each frame while active, and paints a
 * centred panel. Choosing an option clears the input it used and hands control to that option's
 * owner.
 */
package unnamed;

import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.ObjectList;
import com.silvershield.onepiece.ScreenInfo;
import com.silvershield.onepiece.TextWrapper;

/** A menu over the screen: a title and a column of options. Choosing one closes it first. */
public final class Menu
{
	public boolean active;
	private String[] title = new String[0];
	public ObjectList options = new ObjectList();
	private boolean cancelable;
	private int selected;
	private int top;
	private int height;

	public void show(String text, ObjectList list, boolean canCancel)
	{
		title = TextWrapper.DEFAULT.wrap(text, ScreenInfo.width - 60);
		options = list;
		cancelable = canCancel;
		selected = 0;
		active = true;
		// With 2 title lines of 16 pixels and 3 options of height 24: 32 + 3 * 30 + 20 = 142
		// pixels, centred vertically on the screen.
		height = title.length * Scene.lineHeight + options.size() * (MenuAction.height + 6) + 20;
		top = ScreenInfo.centerY - height / 2;
		for(int i = 0; i < options.size(); i++)
		{
			MenuAction option = (MenuAction)options.get(i);
			// Option i is centred 16 pixels below the top plus the title lines, with options one
			// height plus 6 pixels apart; fitSize then sizes each to its label.
			option.place(ScreenInfo.centerX, top + 16 + title.length * Scene.lineHeight + i * (MenuAction.height + 6) + MenuAction.height / 2, null, option.label);
			option.fitSize();
		}
	}

	/** Up and down pick, fire or a tap chooses, back closes a menu that may be cancelled. */
	public void handleInput()
	{
		if(Scene.isKeyDown(1) || Scene.isKeyDown(3))
			selected = Widget.clamp(selected + (Scene.isKeyDown(1) ? -1 : 1), options.size() - 1, false);
		if(Scene.isKeyDown(7) && cancelable)
			active = false;
		for(int i = 0; i < options.size(); i++)
		{
			MenuAction option = (MenuAction)options.get(i);
			option.focused = i == selected;
			// Consuming the tap and the fire key keeps the same press from also acting on whatever
			// the option opens. active is cleared before press, so an action that shows a new menu
			// leaves that menu active.
			if((Scene.pointerPressed && option.contains(Scene.pointerX, Scene.pointerY)) || (i == selected && Scene.isKeyDown(5)))
			{
				Scene.pointerPressed = false;
				Scene.releaseKey(5);
				active = false;
				option.press();
				return;
			}
		}
	}

	public void paint(GraphicsContext graphics)
	{
		Widget.drawPanel(graphics, 20, top, ScreenInfo.width - 40, height, (byte)0, 2);
		for(int i = 0; i < title.length; i++)
			TextWrapper.DEFAULT.font.drawString(graphics, title[i], ScreenInfo.centerX, top + 8 + i * Scene.lineHeight, 1);
		for(int i = 0; i < options.size(); i++)
		{
			MenuAction option = (MenuAction)options.get(i);
			option.paint(graphics, option.posX, option.posY);
		}
	}
}
