/*
 * Paints the start screen with no server on port 1 and checks its colours and the focus of its two
 * buttons.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.silvershield.onepiece.ScreenInfo;
import com.silvershield.onepiece.Settings;
import org.junit.jupiter.api.Test;

class StartScreenTest
{
	@Test
	void paintsTheStartScreenAndMovesTheFocusWithinItsButtons() throws Exception
	{
		Settings.port = 1;
		Play.restart();
		Play.frames(1);
		assertSame(Scene.startScreen, Scene.currentScreen);
		assertEquals(0x182848, Play.pixel(5, 150), "the background's back layer");
		assertEquals(0xC8A03C, Play.pixel(ScreenInfo.centerX, Banner.height / 2), "the logo");
		// Two buttons: focus stops at both ends, and fire presses the focused one.
		Play.press(0, 2, 2, 2, 5);
		assertSame(Scene.loginForm, Scene.currentScreen, "the second button runs command 1");
		Play.restart();
		// Key 2 and then key 0 twice leave the focus on the first button, so key 5 registers and,
		// with no server, shows the noConnection message.
		Play.press(2, 0, 0, 5);
		assertTrue(Scene.messageBox.active, "the first button registers, and no server answers");
		assertEquals(TextTable.noConnection, Scene.messageBox.text);
	}
}
