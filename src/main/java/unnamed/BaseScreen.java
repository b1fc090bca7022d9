/*
 * Base for the game's screens, extending Widget. open makes a screen current, and the frame loop
 * then calls its handleInput, handlePointer and paint. The defaults here only handle and paint the
 * soft key actions, and subclasses extend them by calling super.
 */
package unnamed;

import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.ScreenInfo;

/**
 * A full screen. Soft keys 8, 9 and 7 press the primary, secondary and back actions; the touch
 * actions stand in for them where the screen has no soft ones.
 */
public class BaseScreen extends Widget
{
	public BaseScreen parent;
	public MenuAction softPrimary;
	public MenuAction softSecondary;
	public MenuAction softBack;
	public MenuAction touchPrimary;
	public MenuAction touchSecondary;
	public MenuAction touchBack;

	public void open()
	{
		// resetState runs before this screen becomes current; Board.resetState sets the current
		// screen itself, earlier, for that reason.
		Input.setMode((byte)1);
		resetState();
		Scene.currentScreen = this;
	}

	/** Opens this screen again, with parent as its parent. */
	public void returnTo(BaseScreen parent)
	{
		this.parent = parent;
		open();
	}

	public void resetState()
	{
		Scene.pointerPressed = false;
	}

	public void handleInput()
	{
	}

	public void handlePointer()
	{
		handleSoftKeyPointer();
	}

	public void paint(GraphicsContext graphics)
	{
		paintSoftKeys(graphics);
	}

	public void handleSoftKeys()
	{
		pressKey(8, softPrimary != null ? softPrimary : touchPrimary);
		pressKey(9, softSecondary != null ? softSecondary : touchSecondary);
		pressKey(7, softBack != null ? softBack : touchBack);
	}

	private static void pressKey(int key, MenuAction action)
	{
		if(action != null && Scene.isKeyDown(key))
		{
			// The key is released before the action runs, so one press fires the action once even
			// if a later handler checks the same key.
			Scene.releaseKey(key);
			action.press();
		}
	}

	/** The soft key labels along the bottom: primary left, secondary in the middle, back right. */
	public void paintSoftKeys(GraphicsContext graphics)
	{
		Scene.resetClip(graphics);
		MenuAction[] keys = {softPrimary, softSecondary, softBack};
		for(int i = 0; i < keys.length; i++)
		{
			if(keys[i] != null)
			{
				// Labels are centred in thirds of the width, so at 320 wide x is 53, 160 and 266.
				// They are placed again on every paint.
				keys[i].place(ScreenInfo.width * (i * 2 + 1) / 6, ScreenInfo.height - MenuAction.height / 2 - 2, null, keys[i].label);
				keys[i].fitSize();
				keys[i].paint(graphics, keys[i].posX, keys[i].posY);
			}
		}
	}

	public void handleSoftKeyPointer()
	{
		// Only the soft actions take taps here; the touch actions are never polled by this class.
		MenuAction[] keys = {softPrimary, softSecondary, softBack};
		for(MenuAction key : keys)
		{
			if(key != null)
				key.handlePointer();
		}
	}
}
