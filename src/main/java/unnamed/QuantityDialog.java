/*
 * Builds a centred 200 by 110 dialog with one focused number field and up to two buttons. Each
 * frame it feeds typed text to the field and then runs Dialog's key handling, while taps go to its
 * buttons.
 */
package unnamed;

import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.ScreenInfo;

/** Asks for a number: digits go into its input, fire or its confirm button sends the action. */
public final class QuantityDialog extends Dialog
{
	public final TextField input = new TextField("", "1", false);

	public QuantityDialog(String heading, MenuAction confirm, boolean cancelable, String backLabel)
	{
		title = heading;
		width = 200;
		height = 110;
		left = ScreenInfo.centerX - width / 2;
		top = ScreenInfo.centerY - height / 2;
		input.x = left + 20;
		input.y = top + 30;
		input.width = width - 40;
		input.focused = true;
		primaryButton = confirm;
		// The confirm button sits at a quarter of the width and the back button at three quarters,
		// both 24 pixels above the bottom edge.
		primaryButton.place(left + width / 4, top + height - MenuAction.height, null, confirm.label);
		primaryButton.fitSize();
		buttons.add(primaryButton);
		if(cancelable)
		{
			// The back button's owner is this dialog, so pressing it runs handleAction, which
			// clears Scene.dialog; the confirm button reports to its own owner.
			closeButton = new MenuAction(backLabel, -1, this);
			closeButton.place(left + width * 3 / 4, top + height - MenuAction.height, null, backLabel);
			buttons.add(closeButton);
			softBack = closeButton;
		}
	}

	public void handleAction(int id, int value)
	{
		Scene.dialog = null;
	}

	public void handleInput()
	{
		input.type();
		handleKeys();
		handleSoftKeys();
	}

	public void handlePointer()
	{
		for(int i = 0; i < buttons.size(); i++)
			((MenuAction)buttons.get(i)).handlePointer();
	}

	public void paint(GraphicsContext graphics)
	{
		paintBackground(graphics);
		paintTitle(graphics);
		input.paint(graphics);
		for(int i = 0; i < buttons.size(); i++)
		{
			MenuAction button = (MenuAction)buttons.get(i);
			button.paint(graphics, button.posX, button.posY);
		}
	}
}
