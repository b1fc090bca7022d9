/*
 * A BaseScreen drawn as a panel over a dimmed screen. The frame loop routes input to Scene.dialog
 * ahead of the current screen and paints it after. Its paint helpers cover the backdrop, the title
 * and the card slots. The slots' contents live in the static slots array, which every dialog
 * shares.
 */
package unnamed;

import com.silvershield.onepiece.Fonts;
import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.ObjectList;
import com.silvershield.onepiece.ScreenInfo;

/** A panel over its parent screen, with its buttons and the card slots it fills. */
public class Dialog extends BaseScreen
{
	/** The cards placed in the open dialog's slots. */
	public static DeckCard[] slots = new DeckCard[0];

	public String title = "";
	public int dialogType;
	public int state;
	public int margin;
	public int width;
	public int height;
	public int left;
	public int top;
	public int listWidth;
	public int visibleHeight;
	public int buttonSize;
	public int contentLeft;
	public int contentTop;
	public int detailLeft;
	public int selectedIndex = -1;
	public boolean pressed;
	public int[][] slotPositions = new int[0][];
	public Scroller scroller;
	public MenuAction closeButton;
	public MenuAction primaryButton;
	public MenuAction secondaryButton;
	public final ObjectList buttons = new ObjectList();
	public final ObjectList effects = new ObjectList();

	public void paintBackground(GraphicsContext graphics)
	{
		// Alpha 0x80 dims the whole screen by about half before the panel is drawn.
		graphics.setColor(0x80000000);
		graphics.fillRect(0, 0, ScreenInfo.width, ScreenInfo.height);
		drawPanel(graphics, left, top, width, height, (byte)0, 2);
	}

	public void paintTitle(GraphicsContext graphics)
	{
		Fonts.nameFont.drawString(graphics, title, left + width / 2, top + 4, 1);
	}

	/** Layer -1 draws the empty slot frames, layer 0 the cards placed in them. */
	public void paintStage(GraphicsContext graphics, int layer)
	{
		// The loop stops at the shorter of slotPositions and slots, so either one may be longer.
		for(int i = 0; i < slotPositions.length && i < slots.length; i++)
		{
			int x = slotPositions[i][0];
			int y = slotPositions[i][1];
			if(layer < 0)
			{
				graphics.setColor(0xFFC0A060);
				// Draws a one-pixel frame: the outer square in one colour, then a fill inset by 1
				// on each side.
				graphics.fillRect(x, y, buttonSize, buttonSize);
				graphics.setColor(0xFF203048);
				graphics.fillRect(x + 1, y + 1, buttonSize - 2, buttonSize - 2);
			}
			else if(slots[i] instanceof ItemCard)
			{
				((ItemCard)slots[i]).paintIcon(graphics, x + buttonSize / 2, y + buttonSize / 2);
			}
		}
	}

	/** Fire presses the primary button. */
	public void handleKeys()
	{
		if(Scene.isKeyDown(5) && primaryButton != null)
		{
			// Fire is released before the press, so the button fires once per key press.
			Scene.releaseKey(5);
			primaryButton.press();
		}
	}

	/** Shows the dialog's current state at once. */
	public void refresh()
	{
		Scene.repaint();
	}
}
