/*
 * Static store of the player's inventory, filled from the server's answers: read runs at login and
 * readItems after each item change. Both methods replace their lists' contents wholesale, and
 * findCard looks up owned cards by id.
 */
package unnamed;

import com.silvershield.onepiece.ObjectList;
import java.io.DataInputStream;
import java.io.IOException;

/** The player's items, item cards and counts, as the game server last sent them. */
public final class Collections
{
	public static final ObjectList items = new ObjectList();
	public static final ObjectList ownedItems = new ObjectList();
	public static final ObjectList cards = new ObjectList();
	/** The owned cards that sit in no position. */
	public static final ObjectList reserve = new ObjectList();
	public static short[] counts = new short[0];
	public static int capacity;
	public static int partySize;
	public static int phase;

	/** Equips the item in the slot; the answer brings the items again. Nothing is sent outside phases 0 to 2. */
	public static void use(int slot, ItemInfo info, BaseScreen screen)
	{
		if(!ItemInfo.isValid())
			return;
		// A null screen falls back to the current one, which is refreshed when the answer arrives
		// if it is a Board.
		GameApp.getInstance().sendUse(slot, info, screen != null ? screen : Scene.currentScreen);
	}

	/** Reads the item block: phase, the items, then the counts. */
	public static void readItems(DataInputStream in) throws IOException
	{
		// Wire order is a phase byte, a short item count, the items, then a short length and that
		// many shorts. counts is replaced with a new array, never resized.
		phase = in.readByte();
		items.clear();
		for(int i = in.readShort(); i > 0; i--)
			items.add(new Item(in));
		counts = new short[in.readShort()];
		for(int i = 0; i < counts.length; i++)
			counts[i] = in.readShort();
	}

	/** Reads the player block of the login answer, which ends with whether the account is a member. */
	public static void read(DataInputStream in) throws IOException
	{
		capacity = in.readShort();
		partySize = in.readByte();
		readItems(in);
		ownedItems.clear();
		reserve.clear();
		for(int i = in.readShort(); i > 0; i--)
		{
			ItemCard card = new ItemCard(in);
			ownedItems.add(card);
			// reserve is a subset of ownedItems: cards with a negative position go into both
			// lists.
			if(card.position < 0)
				reserve.add(card);
		}
		GameState.servers = new String[in.readShort()];
		for(int i = 0; i < GameState.servers.length; i++)
			GameState.servers[i] = in.readUTF();
		// This flag is read last, so it has to stay the final field of the block.
		Scene.isMember = in.readBoolean();
	}

	public static ItemCard findCard(short id)
	{
		// Linear search that returns the first card with the id, or null when no card has it.
		for(int i = 0; i < ownedItems.size(); i++)
		{
			if(((ItemCard)ownedItems.get(i)).id == id)
				return (ItemCard)ownedItems.get(i);
		}
		return null;
	}
}
