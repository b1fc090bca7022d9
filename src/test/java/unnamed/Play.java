/*
 * Routes every test action to the single GameApp instance and runs a frame after each key, after
 * each tap and after a typed string, so the game has handled the input before the next assertion.
 * The server process and its port are static: server() starts them once per JVM, and each later
 * call only sets Settings.port back.
 */
package unnamed;

import com.silvershield.onepiece.Settings;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;

/** Drives the game as a player does: the stand-in server, a restart, keys, typing and taps. */
final class Play
{
	static int serverPort;
	private static Process server;

	/** Starts the game server stand-in once for the run and points the settings at it. */
	static void server() throws Exception
	{
		if(server == null)
		{
			// Port 0 makes the system choose a free port, which is closed at once so the child
			// process can bind it.
			try(ServerSocket free = new ServerSocket(0))
			{
				serverPort = free.getLocalPort();
			}
			server = new ProcessBuilder(ProcessHandle.current().info().command().get(), "stubs/GameServer.java", "" + serverPort).redirectErrorStream(true).start();
			// Reading the child's first output line waits until it prints that it is listening, so
			// no test connects earlier.
			new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		}
		// Set on every call, so a test that pointed the port at 1 gets the real one back.
		Settings.port = serverPort;
	}

	/** Restarts the game with a new, empty record folder. */
	static GameApp restart() throws Exception
	{
		Settings.recordFolder = Files.createTempDirectory("records").toFile();
		return again();
	}

	/** Restarts the game keeping its records, and runs the first frame. */
	static GameApp again()
	{
		GameApp.getInstance().reset();
		GameApp.getInstance().frame();
		return GameApp.getInstance();
	}

	static void press(int... keys)
	{
		for(int key : keys)
		{
			GameApp.getInstance().press(key);
			GameApp.getInstance().frame();
		}
	}

	static void type(String text)
	{
		for(char c : text.toCharArray())
			GameApp.getInstance().type(c);
		GameApp.getInstance().frame();
	}

	static void tap(int x, int y)
	{
		GameApp.getInstance().tap(x, y);
		GameApp.getInstance().frame();
	}

	static void frames(int count)
	{
		for(int i = 0; i < count; i++)
			GameApp.getInstance().frame();
	}

	/** The painted screen's colour at x, y, as 0xRRGGBB. */
	static int pixel(int x, int y)
	{
		return GameApp.getInstance().screen.getRGB(x, y) & 0xFFFFFF;
	}
}
