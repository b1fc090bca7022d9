/*
 * Runs the whole game. main opens an AWT window, start builds the screens, and frame runs about
 * every 33 ms on the main thread. AWT listeners only buffer keys, typed text, taps and drags under
 * the keys lock. frame copies these into Scene once per frame, sends input to the topmost layer,
 * updates, and paints into an off-screen image that the canvas then shows. Server calls run
 * synchronously on the same thread: begin starts a message, send writes it and reads the status,
 * and each call reads its own answer.
 */
package unnamed;

import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.ScreenInfo;
import com.silvershield.onepiece.Settings;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Map;

/**
 * The start, the loop and the connection to the game server. Each call to the server writes one
 * message, a code byte and then the call's arguments, and reads its answer: a status byte (1 ok,
 * 0 refused and a message) and what the call asked for.
 */
public final class GameApp
{
	/** Arrows, Enter, Escape, F1 and F2 as the scene's keys. */
	private static final Map<Integer, Integer> KEYS = Map.of(KeyEvent.VK_LEFT, 0, KeyEvent.VK_UP, 1, KeyEvent.VK_RIGHT, 2, KeyEvent.VK_DOWN, 3, KeyEvent.VK_ENTER, 5, KeyEvent.VK_ESCAPE, 7, KeyEvent.VK_F1, 8, KeyEvent.VK_F2, 9);

	private static GameApp instance;
	/** The last finished frame, the one the window shows. */
	public final BufferedImage screen;
	/** The frame being painted, out of the window's sight. */
	private final BufferedImage painting;
	/**
	 * Indexed by the scene key numbers from KEYS, 0 to 9. This array is also the lock for every
	 * buffer the AWT thread fills.
	 */
	private final boolean[] keys = new boolean[10];
	private final StringBuilder typed = new StringBuilder();
	private boolean tapped;
	/**
	 * Vertical drag in pixels since the last frame; dragging 10 down and then 4 up gives 6.
	 */
	private int dragged;
	private Canvas canvas;
	private Socket socket;
	private DataInputStream in;
	private ByteArrayOutputStream message;

	private GameApp()
	{
		// The size is set first because the images and the boards built later read it.
		ScreenInfo.set(320, 480);
		screen = new BufferedImage(ScreenInfo.width, ScreenInfo.height, BufferedImage.TYPE_INT_RGB);
		painting = new BufferedImage(ScreenInfo.width, ScreenInfo.height, BufferedImage.TYPE_INT_RGB);
	}

	public static GameApp getInstance()
	{
		if(instance == null)
			instance = new GameApp();
		return instance;
	}

	public static void main(String[] args) throws InterruptedException
	{
		GameApp app = getInstance();
		app.openWindow();
		app.start();
		while(true)
		{
			app.frame();
			// The sleep comes on top of the frame's own time, so frames arrive a little slower
			// than 30 a second.
			Thread.sleep(33);
		}
	}

	/** Loads the sprites, makes the start screen current and logs in with what was saved. */
	public void start()
	{
		BigSpriteTable.loadImages();
		try(InputStream table = GameApp.class.getResourceAsStream("/big/table.bin"))
		{
			BigSpriteTable.loadTable(table.readAllBytes());
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		Scene.homeScreen = new Board();
		Scene.homeScreen.title = TextTable.homeTitle;
		// The ids 10 and 11 match the two cases Board.handleAction opens.
		Scene.homeScreen.entries.add(new MenuAction(TextTable.itemsLabel, 10, Scene.homeScreen));
		Scene.homeScreen.entries.add(new MenuAction(TextTable.itemListTitle, 11, Scene.homeScreen));
		Scene.loginForm = new LoginForm();
		// Home is built before the start screen opens, because an accepted sendFields opens it.
		Scene.startScreen = new LoginScreen();
		Scene.startScreen.open();
		Scene.startScreen.autoLogin();
	}

	/** Starts over: each registered class is cleared and initialised again, then the start screen comes back. */
	public void reset()
	{
		// The order matters: state is cleared, the old connection is closed, and then start
		// rebuilds the screens and logs in again on a fresh connection.
		Static.resetAll();
		GameState.widgets.clear();
		Scene.hideMenu();
		Scene.messageBox.active = false;
		Scene.state = Scene.nextState = 0;
		disconnect();
		start();
	}

	/** One pass of the loop: input, update, then the screen and its overlays painted. */
	public void frame()
	{
		synchronized(keys)
		{
			// Copying and then clearing under the lock hands each press, character and tap to
			// exactly one frame, even when events arrive while a frame runs.
			for(int i = 0; i < keys.length; i++)
			{
				Scene.keyPressed[i] = keys[i];
				keys[i] = false;
			}
			Scene.typed.append(typed);
			typed.setLength(0);
			Scene.pointerPressed = tapped;
			Scene.dragging = dragged != 0;
			Scene.dragDistance = dragged;
			tapped = false;
			dragged = 0;
		}
		// Only the topmost layer takes input, checked in this order: message box, then menu, then
		// dialog, then the screen.
		if(Scene.messageBox.active)
			Scene.messageBox.handleInput();
		else if(Scene.menu.active)
			Scene.menu.handleInput();
		else if(Scene.dialog != null)
		{
			Dialog dialog = Scene.dialog;
			dialog.handleInput();
			dialog.handlePointer();
		}
		else
		{
			// Fire goes to a hint that waits for the player, and to nothing under it.
			if(!Scene.hintWaiting || !Scene.isKeyDown(5))
				Scene.currentScreen.handleInput();
			Scene.currentScreen.handlePointer();
		}
		// The screen updates whichever layer took the input.
		Scene.currentScreen.update();
		// Cleared after the screen's update, so the flag lasts one frame unless something sets it
		// again.
		Scene.hintWaiting = false;
		for(int i = 0; i < GameState.widgets.size(); i++)
			((Widget)GameState.widgets.get(i)).update();
		// Every widget is cast to GuideBubble here, so the list may hold only those.
		GameState.widgets.removeIf(bubble -> ((GuideBubble)bubble).done);
		Scene.update();
		// Typed text is dropped after one frame, whether or not anything read it.
		Scene.typed.setLength(0);

		Graphics2D graphics = painting.createGraphics();
		GraphicsContext context = new GraphicsContext(graphics, ScreenInfo.width, ScreenInfo.height);
		graphics.clearRect(0, 0, ScreenInfo.width, ScreenInfo.height);
		// Layers are painted back to front: screen, dialog, widgets, menu, message box. The reset
		// calls between them undo a layer's translation and clip.
		Scene.currentScreen.paint(context);
		context.reset();
		if(Scene.dialog != null)
			Scene.dialog.paint(context);
		for(int i = 0; i < GameState.widgets.size(); i++)
			((Widget)GameState.widgets.get(i)).draw(context);
		context.reset();
		if(Scene.menu.active)
			Scene.menu.paint(context);
		if(Scene.messageBox.active)
			Scene.messageBox.paint(context);
		graphics.dispose();
		synchronized(screen)
		{
			// setData copies the pixels into screen under the same lock the canvas paints with, so
			// the window never shows a half-painted frame.
			screen.setData(painting.getRaster());
		}
		show();
	}

	/** Shows the last painted frame in the window. */
	public void show()
	{
		if(canvas != null)
			canvas.repaint();
	}

	/** A key press, taken by the next frame. */
	public void press(int key)
	{
		synchronized(keys)
		{
			keys[key] = true;
		}
	}

	/** A typed character, taken by the next frame. */
	public void type(char c)
	{
		synchronized(keys)
		{
			typed.append(c);
		}
	}

	/** A tap, taken by the next frame. */
	public void tap(int x, int y)
	{
		synchronized(keys)
		{
			Scene.pointerX = x;
			Scene.pointerY = y;
			tapped = true;
		}
	}

	private void openWindow()
	{
		Frame window = new Frame("Game");
		canvas = new Canvas()
		{
			public void paint(Graphics graphics)
			{
				synchronized(screen)
				{
					graphics.drawImage(screen, 0, 0, null);
				}
			}

			// Overriding update skips AWT's background clear, which would flicker between frames.
			public void update(Graphics graphics)
			{
				paint(graphics);
			}
		};
		canvas.setPreferredSize(new Dimension(ScreenInfo.width, ScreenInfo.height));
		canvas.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent event)
			{
				Integer key = KEYS.get(event.getKeyCode());
				if(key != null)
					press(key);
			}

			public void keyTyped(KeyEvent event)
			{
				type(event.getKeyChar());
			}
		});
		MouseAdapter mouse = new MouseAdapter()
		{
			private int lastY;

			public void mousePressed(MouseEvent event)
			{
				// Each drag is measured from the point where the press began.
				lastY = event.getY();
				tap(event.getX(), event.getY());
			}

			public void mouseDragged(MouseEvent event)
			{
				synchronized(keys)
				{
					dragged += event.getY() - lastY;
					lastY = event.getY();
				}
			}
		};
		canvas.addMouseListener(mouse);
		canvas.addMouseMotionListener(mouse);
		window.add(canvas);
		window.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent event)
			{
				System.exit(0);
			}
		});
		window.setResizable(false);
		window.pack();
		window.setVisible(true);
		// The canvas needs focus for the key listener to receive events.
		canvas.requestFocus();
	}

	private DataOutputStream begin(int code) throws IOException
	{
		// Each call starts a new buffer, so only the message begun most recently is sent.
		message = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(message);
		out.writeByte(code);
		return out;
	}

	/** Sends the message begun last; the answer to read, or null when it was refused or failed. */
	private DataInputStream send() throws IOException
	{
		if(socket == null)
		{
			// The connection opens lazily on the first send after a disconnect and stays open
			// across calls.
			socket = new Socket(Settings.host, Settings.port);
			in = new DataInputStream(socket.getInputStream());
		}
		socket.getOutputStream().write(message.toByteArray());
		// Any status other than 1 counts as refused and is followed by a UTF message, which is
		// shown.
		if(in.readByte() == 1)
			return in;
		Scene.messageBox.showMessage(in.readUTF());
		return null;
	}

	private void disconnect()
	{
		try
		{
			if(socket != null)
				socket.close();
		}
		catch(IOException e)
		{
			// Closing a broken connection has nothing to tell.
		}
		// Setting the socket to null makes the next send reconnect.
		socket = null;
	}

	private void fail()
	{
		disconnect();
		Scene.messageBox.showMessage(TextTable.noConnection);
	}

	/** Logs in on a new connection; the account's name, with its items read, or null when refused. */
	public String login(boolean remember, byte kind, String user, String password)
	{
		// Each login starts on a fresh connection.
		disconnect();
		try
		{
			// The message is code 1, the remember flag, the kind byte, then user and password as
			// UTF. The answer is the name followed by Collections.read's block.
			DataOutputStream out = begin(1);
			out.writeBoolean(remember);
			out.writeByte(kind);
			out.writeUTF(user);
			out.writeUTF(password);
			DataInputStream answer = send();
			if(answer == null)
				return null;
			String name = answer.readUTF();
			Collections.read(answer);
			return name;
		}
		catch(IOException e)
		{
			fail();
			return null;
		}
	}

	/** Sends the server select fields; the answer opens the home screen. */
	public void sendFields(String[] fields)
	{
		try
		{
			DataOutputStream out = begin(3);
			out.writeShort(fields.length);
			for(String field : fields)
				out.writeUTF(field);
			DataInputStream answer = send();
			if(answer != null)
			{
				// The answer's string is read only to move past it.
				answer.readUTF();
				Scene.homeScreen.open();
			}
		}
		catch(IOException e)
		{
			fail();
		}
	}

	/** Request 9 puts the card into the first slot; request 12 brings the card's new value and percent. */
	public void sendRequest(byte request, short id, byte argument, short extra)
	{
		try
		{
			DataOutputStream out = begin(request);
			out.writeShort(id);
			out.writeByte(argument);
			out.writeShort(extra);
			DataInputStream answer = send();
			if(answer == null)
				return;
			// The request byte serves as the message code, and the answer starts with a card id
			// that is looked up among the owned cards.
			ItemCard card = Collections.findCard(answer.readShort());
			if(request == 12)
			{
				card.value = answer.readInt();
				card.percent = answer.readInt();
				ItemListScreen.instance.syncSelectedItem();
			}
			else
			{
				// This needs Dialog.slots to have a first element.
				Dialog.slots[0] = card;
			}
		}
		catch(IOException e)
		{
			fail();
		}
	}

	/** Uses count of the item; the answer brings the items again. */
	public void setCount(short id, short count)
	{
		try
		{
			// The message is code 4 followed by the item id and the count, each a short.
			DataOutputStream out = begin(4);
			out.writeShort(id);
			out.writeShort(count);
			readItems(Scene.currentScreen);
		}
		catch(IOException e)
		{
			fail();
		}
	}

	/** Equips the item in the slot; the answer brings the items again. */
	public void sendUse(int slot, ItemInfo info, BaseScreen screen)
	{
		try
		{
			// The message is code 5, a slot byte, id and itemId as shorts, a variant byte and the
			// armor flag.
			DataOutputStream out = begin(5);
			out.writeByte(slot);
			out.writeShort(info.id);
			out.writeShort(info.itemId);
			out.writeByte(info.variant);
			out.writeBoolean(info.armor);
			readItems(screen);
		}
		catch(IOException e)
		{
			fail();
		}
	}

	/**
	 * Reads an item block answer; afterwards a Board screen refreshes its rows, and any other
	 * screen is left as it is.
	 */
	private void readItems(BaseScreen screen) throws IOException
	{
		DataInputStream answer = send();
		if(answer != null)
		{
			Collections.readItems(answer);
			if(screen instanceof Board)
				((Board)screen).refresh();
		}
	}
}
