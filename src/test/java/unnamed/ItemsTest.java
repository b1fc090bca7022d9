package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.silvershield.onepiece.ScreenInfo;
import com.silvershield.onepiece.Settings;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The new player's items (stubs/newplayer.txt): 0 sword, 1 armor, 2 herb, 3 coin, 4 ring, 5 an empty row. */
class ItemsTest
{
	/**
	 * Every test begins on the harbour screen of a freshly registered player, in key mode, with
	 * numbered slot labels and mode 0, and with the tutorial switched off by step -1 before the
	 * second key 5.
	 */
	@BeforeEach
	void home() throws Exception
	{
		Play.server();
		Scene.touchMode = false;
		Settings.useSlotNames = false;
		GameState.mode = 0;
		Play.restart();
		Play.press(5);
		GameState.nextState = -1;
		Play.press(5);
		assertSame(Scene.homeScreen, Scene.currentScreen);
	}

	/** Opens the item menu from the home screen and selects row index. */
	private static ItemMenuScreen itemMenu(int index)
	{
		// Key 5 opens the item menu, then index+1 presses of key 3 reach row index; itemMenu(-1)
		// presses none and so leaves nothing selected in key mode.
		Play.press(5);
		for(int i = 0; i <= index; i++)
			Play.press(3);
		return (ItemMenuScreen)Scene.currentScreen;
	}

	private static String labels()
	{
		StringBuilder labels = new StringBuilder();
		for(Object option : Scene.menu.options)
			labels.append(((MenuAction)option).label).append(',');
		return labels.toString();
	}

	@Test
	void theListIsPaintedWithTheCountLineBeforeTheOtherRows()
	{
		ItemMenuScreen screen = itemMenu(-1);
		screen.drawSelected();
		assertFalse(screen.infoVisible, "nothing is selected, so no popup");
		assertEquals(1, ItemMenuScreen.unequippedCount);
		assertEquals(0x6E6E6E, Play.pixel(30, 280), "the empty row's icon, one row lower for the count line");
	}

	@Test
	void useAsksForAQuantityAndSendsIt()
	{
		ItemMenuScreen screen = itemMenu(0);
		assertEquals(TextTable.useLabel, screen.softPrimary.label);
		// Key 8 runs the soft primary action, here Use, which opens the quantity dialog; the
		// backspace clears its text before 2 is typed.
		Play.press(8);
		assertTrue(Scene.dialog instanceof QuantityDialog);
		Play.type("\b2");
		Play.press(5);
		assertNull(Scene.dialog);
		// The server subtracts the sent quantity from that item's count and answers with the new
		// counts.
		assertEquals(1, Collections.counts[0]);
	}

	@Test
	void aNegativeOrUnreadableQuantityBecomesOne()
	{
		itemMenu(1);
		Play.press(8);
		Play.type("\b-5");
		// The answer refreshes the list, which drops the selection in key mode.
		Play.press(5, 3, 3, 8);
		// Both -5 and the unreadable x are sent as 1, so the two uses take item 1's count down to
		// 3.
		Play.type("\bx");
		Play.press(5);
		assertEquals(3, Collections.counts[1]);
	}

	@Test
	void anItemWithoutLimitCannotBeUsedAndOneMemberConfirmsOne()
	{
		ItemMenuScreen screen = itemMenu(3);
		// Rows are 32 px high; the coin, row 3, is the sixth row counted from 0 because the title
		// and the count line come first, hence 5.
		assertEquals(5, (screen.infoY - screen.y) / 32, "the popup opens on the coin's row, under the count line");
		Play.press(8);
		assertEquals(TextTable.MSG_CANNOT_USE, Scene.messageBox.text);
		Play.press(5, 1);
		// With a one-member party, Use skips the quantity and shows a one-option confirm menu,
		// which sends a quantity of one.
		Collections.partySize = 1;
		Play.press(8);
		assertEquals(TextTable.confirmLabel + ",", labels(), "the confirm menu");
		Play.press(5);
		assertEquals(4, Collections.counts[2]);
	}

	@Test
	void equipOffersFourSlotsAndTheAnswerUpdatesTheList()
	{
		itemMenu(2);
		Play.press(9);
		// In key mode four numbered slots are offered; key 3 then moves to the second and key 5
		// picks it, and the answer marks item 2 equipped, so no unequipped item is left.
		assertEquals("Slot 1,Slot 3,Slot 7,Slot 9,", labels());
		Play.press(3, 5);
		assertEquals(1, ((Item)Collections.items.get(2)).equipped);
		assertEquals(0, ItemMenuScreen.unequippedCount);
	}

	@Test
	void slotLabelsFollowTheSettingAndTouchMode()
	{
		ItemMenuScreen screen = itemMenu(2);
		Settings.useSlotNames = true;
		// handleAction(3, 0) rebuilds the slot menu at once; touch mode gives numbers even while
		// the setting asks for names.
		screen.handleAction(3, 0);
		assertEquals("Slot Head,Slot Hand,Slot Ring,Slot Feet,", labels());
		Scene.touchMode = true;
		screen.handleAction(3, 0);
		assertEquals("Slot 1,Slot 2,Slot 4,Slot 5,", labels());
	}

	@Test
	void kindOneCannotBeEquippedInModeFourAndKindFourOnlyThere()
	{
		ItemMenuScreen screen = itemMenu(3);
		Play.press(9);
		assertEquals(TextTable.MSG_CANNOT_EQUIP, Scene.messageBox.text);
		Play.press(5, 1, 1, 1);
		GameState.mode = 4;
		Scene.messageBox.text = "";
		// In mode 4 this item still cannot be equipped and no menu opens, while handleAction(4, 0)
		// equips item 0 directly.
		Play.press(9);
		assertEquals(TextTable.MSG_CANNOT_EQUIP, Scene.messageBox.text);
		assertFalse(Scene.menu.active);
		screen.handleAction(4, 0);
		assertEquals(1, ((Item)Collections.items.get(0)).equipped);
	}

	@Test
	void nothingIsEquippedOutsidePhasesZeroToTwo()
	{
		itemMenu(2);
		Collections.phase = 3;
		Play.press(9, 5);
		assertEquals(0, ((Item)Collections.items.get(2)).equipped);
	}

	@Test
	void aTapSelectsTheRowUnderItButNotTheTitleOrCountRow()
	{
		Scene.touchMode = true;
		ItemMenuScreen screen = itemMenu(-1);
		assertEquals(0, screen.selectedIndex);
		Play.tap(100, screen.y + 2 * 32 + 5);
		assertEquals(1, screen.selectedIndex);
		Play.tap(100, screen.y + 5);
		Play.tap(100, screen.y + 4 * 32 + 5);
		assertEquals(1, screen.selectedIndex);
		Play.tap(100, screen.y + 5 * 32 + 5);
		assertEquals(3, screen.selectedIndex);
		// The coin cannot be used; the rebuilt Use button still answers at the bottom edge.
		Play.tap(80, ScreenInfo.height - MenuAction.height);
		Play.tap(80, ScreenInfo.height - MenuAction.height);
		Play.tap(80, ScreenInfo.height - MenuAction.height);
		assertTrue(Scene.messageBox.active);
	}

	@Test
	void theCardListConfirmsACardAndEnhancesItThenCloses()
	{
		Play.press(3, 5);
		ItemListScreen list = ItemListScreen.instance;
		assertSame(list, Scene.currentScreen);
		assertSame(Scene.homeScreen, list.parent);
		Play.press(9);
		assertEquals(120, Collections.findCard((short)1).value, "nothing is sent while slot 0 is empty");
		Play.press(3, 5);
		assertSame(Collections.findCard((short)1), Dialog.slots[0]);
		// Enhancing makes the server add 10 to the value and 5 to the percent, capped at 100: 120
		// becomes 130 and 50 becomes 55.
		Play.press(9);
		assertEquals(130, Collections.findCard((short)1).value);
		assertEquals(55, Collections.findCard((short)1).percent);
		Play.press(7);
		assertSame(Scene.homeScreen, Scene.currentScreen);
	}

	@Test
	void aTapOnTheSelectedCardConfirmsAndATapOnNoCardClearsTheSelection()
	{
		Scene.touchMode = true;
		Play.press(3, 5);
		ItemListScreen list = ItemListScreen.instance;
		// Card rows begin 25 px below the list's top and are 34 px high, so the second row spans
		// 34 to 67 below rowsTop; a tap at 66 still selects it, and a tap below the third row
		// finds no card.
		int rowsTop = list.top + 25;
		Play.tap(50, rowsTop + 2 * 34 - 2);
		assertEquals(1, list.selectedIndex, "the bottom edge of the second row");
		Play.tap(50, list.top + 10);
		assertEquals(1, list.selectedIndex, "the title strip holds no row");
		// A tap on the row already selected confirms its card into slot 0 instead of only
		// selecting it.
		Play.tap(50, rowsTop + 34 + 10);
		assertSame(Collections.findCard((short)2), Dialog.slots[0]);
		Play.tap(50, rowsTop + 3 * 34 + 10);
		assertEquals(-1, list.selectedIndex);
	}
}
