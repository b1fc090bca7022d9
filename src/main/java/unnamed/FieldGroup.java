/*
 * A form screen. resetState lays out a column of TextFields and a button. Focus marks the one
 * field that receives typing, and keys or taps move that focus.
 */
package unnamed;

import com.silvershield.onepiece.Fonts;
import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.ScreenInfo;

/** A screen of text fields and one button: up and down or a tap pick the field, fire presses the button. */
public class FieldGroup extends BaseScreen
{
	public final TextField[] fields;
	protected MenuAction button;
	private final String title;
	private int focus;

	public FieldGroup(String title, TextField[] fields, MenuAction button)
	{
		this.title = title;
		this.fields = fields;
		this.button = button;
	}

	public void resetState()
	{
		super.resetState();
		for(int i = 0; i < fields.length; i++)
		{
			fields[i].x = 40;
			// Fields stack 50 pixels apart from y 120, and the button goes 10 below the last slot:
			// with two fields they sit at 120 and 170 and the button at 230.
			fields[i].y = 120 + i * 50;
			fields[i].width = ScreenInfo.width - 80;
		}
		button.place(ScreenInfo.centerX, 120 + fields.length * 50 + 10, null, button.label);
		button.fitSize();
		setFocus(0);
	}

	private void setFocus(int index)
	{
		// Every field's flag is rewritten, so only the field at focus shows as focused.
		focus = clamp(index, fields.length - 1, false);
		for(int i = 0; i < fields.length; i++)
			fields[i].focused = i == focus;
	}

	public void handleInput()
	{
		if(Scene.isKeyDown(1))
			setFocus(focus - 1);
		if(Scene.isKeyDown(3))
			setFocus(focus + 1);
		// Only the focused field takes typed input, and a form with no fields skips this step.
		if(fields.length > 0)
			fields[focus].type();
		if(Scene.isKeyDown(5))
		{
			Scene.releaseKey(5);
			button.press();
		}
		handleSoftKeys();
	}

	public void handlePointer()
	{
		for(int i = 0; i < fields.length; i++)
		{
			// The first field that is hit clears pointerPressed, so the later fields skip the tap.
			if(Scene.pointerPressed && fields[i].contains(Scene.pointerX, Scene.pointerY))
			{
				Scene.pointerPressed = false;
				setFocus(i);
			}
		}
		button.handlePointer();
		super.handlePointer();
	}

	public void paint(GraphicsContext graphics)
	{
		if(Scene.background != null)
			Scene.background.paintBack(graphics);
		Fonts.nameFont.drawString(graphics, title, ScreenInfo.centerX, 70, 1);
		for(TextField field : fields)
			field.paint(graphics);
		button.paint(graphics, button.posX, button.posY);
		super.paint(graphics);
	}
}
