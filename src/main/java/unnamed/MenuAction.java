/*
 * A centred target sized to its label or icon. Menus and dialogs place and paint it, and a press
 * by key or tap forwards its fixed id and value to the owning widget.
 */
package unnamed;

import com.silvershield.onepiece.Fonts;
import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.Picture;

/** A button or menu entry: pressing it calls its owner's handleAction(id, value). */
public final class MenuAction
{
	public static int height = 24;

	public String label;
	public int posX;
	public int posY;
	public int width;
	public int style;
	public boolean focused;
	private Picture icon;
	private final int id;
	private final int value;
	private final Widget owner;

	public MenuAction(String label, int id, int value, Widget owner)
	{
		this.label = label;
		this.id = id;
		this.value = value;
		this.owner = owner;
		// With no icon yet, the width is the label's plain-font width plus 16.
		fitSize();
	}

	public MenuAction(String label, int id, Widget owner)
	{
		this(label, id, 0, owner);
	}

	/** Centres the action at x, y with an icon or a label. */
	public void place(int x, int y, Picture icon, String label)
	{
		// place does not resize; callers call fitSize after it when the width should follow the
		// new icon or label.
		posX = x;
		posY = y;
		this.icon = icon;
		this.label = label;
	}

	public void fitSize()
	{
		width = icon != null ? icon.width : Fonts.plainFont.width(label) + 16;
	}

	public void press()
	{
		owner.handleAction(id, value);
	}

	public void paint(GraphicsContext graphics, int x, int y)
	{
		if(icon != null)
		{
			graphics.drawImage(icon, x, y, 3);
			return;
		}
		if(focused)
		{
			graphics.setColor(0xFFFFD040);
			// The focus highlight is a rectangle two pixels larger on each side, drawn under the
			// panel.
			graphics.fillRect(x - width / 2 - 2, y - height / 2 - 2, width + 4, height + 4);
		}
		Widget.drawPanel(graphics, x - width / 2, y - height / 2, width, height, (byte)0, style == 1 ? 3 : 1);
		Fonts.plainFont.drawString(graphics, label, x, y, 3);
	}

	public boolean contains(int x, int y)
	{
		// Bounds are measured from the centre and include the edges: width 80 at posX 100 accepts
		// x from 60 to 140.
		return Math.abs(x - posX) <= width / 2 && Math.abs(y - posY) <= height / 2;
	}

	/** A tap on the action presses it. */
	public void handlePointer()
	{
		if(Scene.pointerPressed && contains(Scene.pointerX, Scene.pointerY))
		{
			// Clearing the tap before pressing keeps other widgets from taking the same tap.
			Scene.pointerPressed = false;
			press();
		}
	}
}
