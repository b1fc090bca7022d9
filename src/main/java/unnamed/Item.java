/*
 * Reads one inventory entry from a data stream field by field, then offers its touch-button menu,
 * its kind name and its icon drawing for the current screen.
 */
package unnamed;

import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.ObjectList;
import java.io.DataInputStream;
import java.io.IOException;

/** An inventory item. A count of -1 is an empty row; UNLIMITED marks an item without limit. */
public final class Item
{
	public static final int UNLIMITED = 999;

	public short id;
	public short typeId;
	public String name;
	public int kind;
	public int count;
	public int equipped;
	public byte variant;
	public int bonus;
	public int usage;
	public short icon;
	public int frame;

	/**
	 * Reads in this exact order: short id, short type, UTF name, byte kind, short count, byte
	 * equipped, byte variant, short bonus, short usage, short icon. The stream must match it, and
	 * a short count of -1 stays -1 in the int.
	 */
	public Item(DataInputStream in) throws IOException
	{
		id = in.readShort();
		typeId = in.readShort();
		name = in.readUTF();
		kind = in.readByte();
		count = in.readShort();
		equipped = in.readByte();
		variant = in.readByte();
		bonus = in.readShort();
		usage = in.readShort();
		icon = in.readShort();
	}

	/** The item's options for the open screen, placed as its touch buttons: use (action 0) and equip (action 3). */
	public ObjectList createMenu()
	{
		ObjectList options = new ObjectList();
		// Each action's owner is the screen open when the menu is built, so that screen's
		// handleAction receives id 0 or 3.
		options.add(Widget.createButton(new MenuAction(TextTable.useLabel, 0, Scene.currentScreen), 0));
		options.add(Widget.createButton(new MenuAction(TextTable.equipLabel, 3, Scene.currentScreen), 1));
		return options;
	}

	public void setFrame(int newFrame)
	{
		frame = newFrame;
	}

	public String kindName()
	{
		// kind indexes kindNames directly, so a kind outside its bounds throws.
		return TextTable.kindNames[kind];
	}

	public void drawIcon(GraphicsContext graphics, int x, int y)
	{
		BigSpriteTable.drawSprite(graphics, icon, x, y, 0, 3);
	}
}
