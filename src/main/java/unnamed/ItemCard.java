/*
 * Fills a DeckCard from the login stream and draws its icon from the big sprite table.
 */
package unnamed;

import com.silvershield.onepiece.GraphicsContext;
import java.io.DataInputStream;
import java.io.IOException;

/** An owned item card, as the login answer lists it. */
public final class ItemCard extends DeckCard
{
	public int category;
	public int position;
	public short icon;

	/**
	 * Read order is fixed: short id, UTF name, byte category, short position, int value, int
	 * percent, byte slot, short icon.
	 */
	public ItemCard(DataInputStream in) throws IOException
	{
		id = in.readShort();
		name = in.readUTF();
		category = in.readByte();
		position = in.readShort();
		value = in.readInt();
		percent = in.readInt();
		slot = in.readByte();
		icon = in.readShort();
	}

	public void paintIcon(GraphicsContext graphics, int x, int y)
	{
		BigSpriteTable.drawSprite(graphics, icon, x, y, 0, 3);
	}
}
