/*
 * Checks login through the start screen, the login form and restarts against the running server
 * process: which record the client saves, which screen and Scene.state follow, and when an account
 * counts as a member. Accounts stay in the server's memory for the whole run, so tests that choose
 * a name make it unique with System.nanoTime().
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.silvershield.onepiece.Settings;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LoginTest
{
	@BeforeEach
	void start() throws Exception
	{
		Play.server();
		Play.restart();
	}

	private static String savedName() throws Exception
	{
		return new DataInputStream(new ByteArrayInputStream(RecordStorage.load("MAIN_frist_login"))).readUTF();
	}

	@Test
	void registerLeadsToServerSelectThenHomeAndARestartLogsInByItself() throws Exception
	{
		Play.press(5);
		assertEquals(2, Scene.state);
		assertSame(LoginScreen.serverList, Scene.currentScreen);
		assertEquals(savedName(), Flow.notice);
		assertEquals(savedName(), GameState.session);
		// The server reports membership as a non-empty stored password, and the accounts it
		// creates for a kind 1 login store none.
		assertFalse(Scene.isMember, "an account without a password");
		assertEquals("Harbor", LoginScreen.serverList.fields[0].getText());
		Play.press(5);
		assertSame(Scene.homeScreen, Scene.currentScreen);

		// again() keeps the record folder, so the saved name logs in on the first frame.
		Play.again();
		assertSame(LoginScreen.serverList, Scene.currentScreen, "the saved name logs in at start");
	}

	@Test
	void theLoginButtonShowsTheNoticeAndLogsInOnceTheServerIsUp() throws Exception
	{
		Play.press(5);
		String name = savedName();
		// Port 1 has no server, so the saved login fails at start and the start screen stays, with
		// the name on its login button; Play.server() later only restores the port.
		Settings.port = 1;
		Play.again();
		assertTrue(Scene.messageBox.active, "no server: the saved login fails");
		assertSame(Scene.startScreen, Scene.currentScreen);
		assertEquals(TextTable.loginLabel + "\n " + name, Scene.startScreen.loginButton.label);
		assertNull(GameState.session);
		Play.server();
		Play.press(5, 5);
		assertEquals(2, Scene.state);
		assertEquals(name, GameState.session);
	}

	@Test
	void theFormLogsInWithNameAndPasswordAndRefusesAWrongOne() throws Exception
	{
		String user = "form" + System.nanoTime();
		Play.press(2, 5);
		assertSame(Scene.loginForm, Scene.currentScreen);
		Play.type(user);
		Play.tap(Scene.loginForm.passwordField.x + 5, Scene.loginForm.passwordField.y + 5);
		Play.type("secret");
		Play.press(5);
		assertEquals(2, Scene.state);
		assertEquals(user, savedName());

		// A restart fills the form from the MAIN_user_pass record and logs in with it.
		Play.again();
		assertEquals(user, Scene.loginForm.userField.getText());
		assertEquals("secret", Scene.loginForm.passwordField.getText());
		assertEquals(2, Scene.state);

		// restart() empties the records, but the server still knows the account, so the wrong
		// password is refused and no MAIN_user_pass record is written.
		Play.restart();
		Play.press(2, 5);
		Play.type(user);
		Play.press(3);
		Play.type("wrong");
		Play.press(5);
		assertTrue(Scene.messageBox.active, "refused");
		assertSame(Scene.loginForm, Scene.currentScreen);
		assertNull(RecordStorage.load("MAIN_user_pass"));
	}

	@Test
	void anAccountWithAPasswordIsAMemberWhicheverWayItLogsIn() throws Exception
	{
		String user = "member" + System.nanoTime();
		Play.press(2, 5);
		Play.type(user);
		Play.press(3);
		Play.type("secret");
		Play.press(5);
		assertTrue(Scene.isMember);
		// With the saved name alone, the server finds the account without checking a password, yet
		// still reports a member, because membership comes from the stored password.
		Scene.startScreen.handleAction(0, 0);
		assertEquals(user, GameState.session, "the login command logs in with the saved name alone");
		assertTrue(Scene.isMember);
	}

	@Test
	void theLoginCommandSubmitsAnEmptyNameWhenTheRecordIsMissingOrUnreadable() throws Exception
	{
		Scene.startScreen.handleAction(0, 0);
		Play.frames(1);
		assertEquals(2, Scene.state, "no record: an empty name makes a new account");
		String first = GameState.session;
		// A single byte cannot hold readUTF's two-byte length, so reading fails; the command then
		// sends an empty name, gets a new account and saves its name.
		Files.write(new File(Settings.recordFolder, "MAIN_frist_login").toPath(), new byte[] {1});
		Scene.startScreen.handleAction(0, 0);
		assertEquals(GameState.session, savedName());
		assertNotEquals(first, GameState.session);
	}

	@Test
	void theFormsBackReturnsToTheStartScreenWithTheFocusOnItsFirstButton() throws Exception
	{
		// Keys 2 and 5 open the form and key 7 goes back; key 5 then presses the first button.
		Play.press(2, 5, 7);
		assertSame(Scene.startScreen, Scene.currentScreen);
		Play.press(5);
		assertSame(LoginScreen.serverList, Scene.currentScreen, "the first button registers");
	}
}
