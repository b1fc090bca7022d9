/*
 * Checks the tutorial hint flow end to end through Play: which step GameState.nextState moves to
 * after each tap, and how accepting, declining and restarting change it. It also checks how
 * GuideBubble places its panel and animates its arrow. Each test starts from a fresh record folder
 * at the server list, and home(step) enters the harbour with the tutorial at that step. The pixel
 * checks draw a bubble into an off-screen image and compare colours without alpha.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.ScreenInfo;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GuideTest
{
	/**
	 * drawPanel's style 1 border colour and the arrow's colour, both as 0xRRGGBB because drawn()
	 * masks off alpha.
	 */
	private static final int BORDER = 0xE8D8A8;
	private static final int ARROW = 0xE6C83C;

	@BeforeEach
	void loggedIn() throws Exception
	{
		Play.server();
		Play.restart();
		// Key 5 on a fresh start screen registers a new account and leaves the server list
		// showing, so home() needs one more key 5.
		Play.press(5);
	}

	/** Opens the home screen with the tutorial at step. */
	private static void home(int step)
	{
		GameState.nextState = step;
		Play.press(5);
	}

	/** Lets the text type out, then taps where no row is. */
	private static void readAndTap()
	{
		// Forty frames let the hint finish typing; a tap before that is ignored, as the first test
		// shows.
		Play.frames(40);
		Play.tap(160, 300);
	}

	private static int drawn(Widget bubble, int x, int y)
	{
		// A new RGB image starts all black, so a pixel the bubble leaves unpainted reads 0.
		BufferedImage image = new BufferedImage(ScreenInfo.width, ScreenInfo.height, BufferedImage.TYPE_INT_RGB);
		bubble.draw(new GraphicsContext(image.createGraphics(), ScreenInfo.width, ScreenInfo.height));
		return image.getRGB(x, y) & 0xFFFFFF;
	}

	@Test
	void acceptingStartsTheHintsAndTapsWalkThemOn()
	{
		home(18);
		// Step 18 asks with two options; accepting sets the step to 1 and shows one bubble, and
		// each read-then-tap goes on to the step that hint points at, here 3 and then 2, not
		// simply the next number.
		assertEquals(2, Scene.menu.options.size());
		Play.press(5);
		assertEquals(1, GameState.nextState);
		assertEquals(1, GameState.widgets.size());
		Play.tap(160, 300);
		assertEquals(1, GameState.nextState, "the text has not typed out yet");
		readAndTap();
		assertEquals(3, GameState.nextState);
		readAndTap();
		assertEquals(2, GameState.nextState);
		Flow.load();
		assertEquals(2, GameState.nextState, "each step is saved");
	}

	@Test
	void decliningStoresMinusOneAndNoHintFollows()
	{
		home(18);
		// Key 3 moves to the second option, the decline, before key 5 chooses it.
		Play.press(3, 5);
		assertEquals(-1, GameState.nextState);
		assertTrue(GameState.widgets.isEmpty());
		Scene.homeScreen.open();
		Play.frames(1);
		assertTrue(GameState.widgets.isEmpty());
		assertFalse(Scene.menu.active);
	}

	@Test
	void aNewPlayersMenuRestartsAndTheNextLoginAsks()
	{
		home(0);
		assertEquals(TextTable.restartLabel, ((MenuAction)Scene.menu.options.get(0)).label);
		Play.press(5);
		assertSame(LoginScreen.serverList, Scene.currentScreen, "restarted, and logged in by itself");
		Play.press(5);
		assertEquals(TextTable.acceptLabel, ((MenuAction)Scene.menu.options.get(0)).label);
	}

	@Test
	void aRestartResumesAtTheSavedStep()
	{
		GameState.nextState = 9;
		Flow.sync();
		Play.again();
		Play.press(5);
		assertEquals(1, GameState.widgets.size());
		assertEquals(10, GameState.nextState, "step 9's hint shows and points on to 10");
		Scene.homeScreen.open();
		assertEquals(1, GameState.widgets.size(), "shown once");
	}

	@Test
	void boardHintsMoveTheTutorialSceneOnWhileItIsSelected()
	{
		home(12);
		assertSame(Scene.tutorial, Scene.selected);
		assertEquals(2, Scene.tutorial.stage);
	}

	@Test
	void confirmResumesOnlyTheStepsItMay()
	{
		GameState.widgets.clear();
		GameState.nextState = 10;
		GuideBubble.confirm(false);
		assertTrue(GameState.widgets.isEmpty(), "10 waits for confirmation");
		GameState.nextState = 14;
		GuideBubble.confirm(true);
		assertEquals(1, GameState.widgets.size(), "the login answer's card with no position is in the reserve");
		readAndTap();
		readAndTap();
		assertEquals(13, GameState.nextState);
		GameState.widgets.clear();
		GameState.transition(2, 0);
		GameState.transition(2, 0);
		GameState.nextState = 2;
		GuideBubble.confirm(true);
		assertEquals(1, GameState.widgets.size(), "both kind 2 bubbles are dropped for kind 4");
		assertEquals(4, GameState.nextState);
	}

	@Test
	void firePassesAWaitingHintAndOpensNothingUnderIt()
	{
		home(9);
		Play.frames(40);
		Play.press(5);
		assertTrue(GameState.widgets.isEmpty());
		assertSame(Scene.homeScreen, Scene.currentScreen);
	}

	@Test
	void bubblesAreAnchoredAsTheirKindSays()
	{
		// Kind 13 sits centred on the bottom edge and kind 1 at the top left; in both the box
		// starts one pixel inside the border, so the sample just outside it must be the border
		// colour.
		GuideBubble bottomCentre = new GuideBubble(13, 0);
		assertNotEquals(BORDER, drawn(bottomCentre, ScreenInfo.centerX - 70, ScreenInfo.height - 21));
		assertEquals(BORDER, drawn(bottomCentre, ScreenInfo.centerX - 71, ScreenInfo.height - 21), "the border is drawn around the box");
		GuideBubble topLeft = new GuideBubble(1, 0);
		assertNotEquals(BORDER, drawn(topLeft, 100, 5));
		assertEquals(BORDER, drawn(topLeft, 100, 4));
	}

	@Test
	void theArrowSlidesThenStartsAgain()
	{
		GuideBubble bubble = new GuideBubble(1, 0);
		// The test expects a cycle of 15 updates: after one the arrow has left 105, 25, after nine
		// in all it rests at 79, 25, and after fifteen it is back where it began.
		assertEquals(ARROW, drawn(bubble, 105, 25));
		bubble.update();
		assertNotEquals(ARROW, drawn(bubble, 105, 25));
		for(int i = 0; i < 8; i++)
			bubble.update();
		assertEquals(ARROW, drawn(bubble, 79, 25), "15 px to the left, held");
		for(int i = 0; i < 6; i++)
			bubble.update();
		assertEquals(ARROW, drawn(bubble, 105, 25));
	}
}
