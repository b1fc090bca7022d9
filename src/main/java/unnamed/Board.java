/*
 * A titled list screen whose entries are MenuActions laid out in rows; GameApp builds one as the
 * home screen. refresh places the rows and publishes the board's position in the static boardX,
 * boardY and boardWidth. Keys and taps move the selection or press entries, and boards other than
 * home return to it. drawItemInfo paints an item's popup panel.
 */
package unnamed;

import com.silvershield.onepiece.Fonts;
import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.ObjectList;
import com.silvershield.onepiece.Picture;
import com.silvershield.onepiece.ScreenInfo;

/**
 * A screen of rows. The home screen lists its entries as rows from boardX, boardY, rowGap apart,
 * the rows the hints point at; the other boards go back to it with the back key or the close icon.
 */
public class Board extends BaseScreen
{
	/**
	 * Every refresh writes these, so they describe whichever board was refreshed last.
	 */
	public static int boardX = 20;
	public static int boardY = 40;
	public static int rowGap = 40;
	public static int boardWidth = 280;
	public static int cellSize = 40;
	public static final Picture closeIcon = Picture.load("/ui/close.png");
	/** How far right of the list the item popup opens. */
	public static final int OFFSET_X = 60;

	public final ObjectList entries = new ObjectList();
	public String title = "";
	public int style;
	public int x;
	public int y;
	public int width;
	public int height;
	public int margin = 4;
	public int rowHeight = 32;
	public int selectedIndex;
	public boolean infoVisible;
	public int infoX;
	public int infoY;

	public Board()
	{
		x = 10;
		y = 40;
		// Reads ScreenInfo, so the screen size must be set before a board is built; at 320 wide
		// the board is 290 wide.
		width = ScreenInfo.width - 30;
		height = ScreenInfo.height - 40 - MenuAction.height * 2;
	}

	public void resetState()
	{
		super.resetState();
		// The rows' options that refresh builds belong to the current screen, so this board is it first.
		Scene.currentScreen = this;
		refresh();
		if(this != Scene.homeScreen)
			return;
		// The tutorial is the selected scene while it runs and until its last step finishes it.
		Scene.selected = GameState.nextState >= 0 && Scene.tutorial.stage >= 0 ? Scene.tutorial : null;
		// The tutorial resumes only while no hint is showing, so a step's hint shows once.
		if(GameState.widgets.isEmpty())
			GuideBubble.confirm(true);
	}

	/** Lays the entries out as rows. */
	public void refresh()
	{
		boardX = x;
		boardY = y;
		boardWidth = width;
		for(int i = 0; i < entries.size(); i++)
		{
			MenuAction entry = (MenuAction)entries.get(i);
			// Row i is centred on the board and sits 36 + i * rowGap below its top. With y 40 and
			// a gap of 40, the rows fall at 76, 116 and 156.
			entry.place(boardX + boardWidth / 2, boardY + 36 + i * rowGap, null, entry.label);
			entry.width = boardWidth;
			// Only the row at selectedIndex is focused; an index past the end focuses none.
			entry.focused = i == selectedIndex;
		}
	}

	/** Entry 10 opens the item menu, 11 the item list over this board. */
	public void handleAction(int id, int value)
	{
		if(id == 10)
		{
			new ItemMenuScreen(TextTable.itemsLabel).returnTo(this);
		}
		else if(id == 11)
		{
			ItemListScreen.instance = new ItemListScreen();
			ItemListScreen.instance.returnTo(this);
		}
	}

	public void handleInput()
	{
		if(Scene.isKeyDown(7) && this != Scene.homeScreen)
		{
			Scene.releaseKey(7);
			Scene.homeScreen.open();
		}
		// An empty board has nothing to select, and this return also keeps the get below in range.
		if(entries.isEmpty())
			return;
		if(Scene.isKeyDown(1) || Scene.isKeyDown(3))
		{
			// Up and down are not released, but Scene's keys are refilled each frame, so one press
			// moves one row. Up wins when both keys are down.
			selectedIndex = clamp(selectedIndex + (Scene.isKeyDown(1) ? -1 : 1), entries.size() - 1, false);
			refresh();
		}
		if(Scene.isKeyDown(5))
		{
			Scene.releaseKey(5);
			((MenuAction)entries.get(selectedIndex)).press();
		}
	}

	public void handlePointer()
	{
		for(int i = 0; i < entries.size(); i++)
			((MenuAction)entries.get(i)).handlePointer();
		// The hit box matches the icon drawn RIGHT-anchored at width - 4, 4 from the top. The tap
		// is consumed before home opens.
		if(this != Scene.homeScreen && closeIcon != null && Scene.isPointerIn(ScreenInfo.width - closeIcon.width - 4, 4, closeIcon.width, closeIcon.height))
		{
			Scene.pointerPressed = false;
			Scene.homeScreen.open();
		}
		super.handlePointer();
	}

	public void paint(GraphicsContext graphics)
	{
		Scene.resetClip(graphics);
		// Anchor 1 centres the title horizontally, with its top 12 pixels down.
		Fonts.nameFont.drawString(graphics, title, ScreenInfo.centerX, 12, 1);
		for(int i = 0; i < entries.size(); i++)
		{
			MenuAction entry = (MenuAction)entries.get(i);
			entry.paint(graphics, entry.posX, entry.posY);
		}
		if(this != Scene.homeScreen)
			graphics.drawImage(closeIcon, ScreenInfo.width - 4, 4, 8);
		super.paint(graphics);
	}

	/** Shows the popup of the selected row. */
	public void showInfo()
	{
		drawSelected();
	}

	public void drawSelected()
	{
	}

	public void showItemPopup(Item item, int popupX, int popupY)
	{
		infoX = popupX;
		infoY = popupY;
		infoVisible = true;
	}

	/** The item's popup: name, kind and power; crests mark the kinds that take a crest slot. */
	public void drawItemInfo(GraphicsContext graphics, Item item, Item compared, byte panelStyle, int popupX, int popupY, boolean crests)
	{
		int lines = crests ? 4 : 3;
		// The panel is one lineHeight per line plus 8, which leaves the 4-pixel inset above and
		// below the text.
		drawPanel(graphics, popupX, popupY, 140, lines * Scene.lineHeight + 8, panelStyle, 1);
		Fonts.nameFont.drawString(graphics, item.name, popupX + 4, popupY + 4, 0);
		Fonts.infoFont.drawString(graphics, item.kindName(), popupX + 4, popupY + 4 + Scene.lineHeight, 0);
		// The bonus is shown in tenths, so a bonus of 25 reads +2.5.
		Fonts.infoFont.drawString(graphics, TextTable.LABEL_POWER + ": " + item.count + " +" + DeckCard.format(item.bonus, (byte)1), popupX + 4, popupY + 4 + Scene.lineHeight * 2, 0);
		if(crests)
			Fonts.infoFont.drawString(graphics, TextTable.crestLabel, popupX + 4, popupY + 4 + Scene.lineHeight * 3, 0);
	}
}
