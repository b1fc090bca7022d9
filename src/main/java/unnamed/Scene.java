/*
 * The static hub the screens share. The window writes key flags, typed characters and pointer
 * state into it, and widgets read them each frame, clearing a key or pointerPressed once they act
 * so that one press triggers one thing. It also holds the current screen, the overlays (menu,
 * message box, dialog), and a state number whose change update turns into the server list.
 */
package unnamed;

import com.silvershield.onepiece.Fonts;
import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.ObjectList;
import com.silvershield.onepiece.Settings;

/**
 * The scene: the screens, the overlays shown over them, and the key and pointer state that the
 * window feeds in. Keys: 0 left, 1 up, 2 right, 3 down, 5 fire, 7 back, 8 and 9 the soft keys.
 */
public final class Scene
{
	public static BaseScreen currentScreen;
	public static LoginScreen startScreen;
	public static LoginForm loginForm;
	public static BaseScreen registerForm;
	public static Board homeScreen;
	public static Background background;
	public static Dialog dialog;
	public static Widget popup;
	/** The menu shown over the screen. */
	public static final Menu menu = new Menu();
	public static final MessageBox messageBox = new MessageBox();
	/** The tutorial scene, and the scene the player has selected. */
	public static final Tutorial tutorial = new Tutorial();
	public static Object selected;
	public static boolean isMember;
	public static boolean ready;
	/** Item rows show their bonus as a number rather than a meter. */
	public static boolean hasBonus;

	public static boolean touchMode = Settings.touchMode;
	public static int state;
	public static int nextState;
	public static int lineHeight = Fonts.plainFont.height();
	public static int margin = 10;
	public static int barHeight = 20;

	/**
	 * Indexed by the key numbers above; a number outside 0..9 throws.
	 */
	public static final boolean[] keyPressed = new boolean[10];
	/**
	 * Characters typed since the last frame; a focused TextField takes them and empties the
	 * buffer.
	 */
	public static final StringBuilder typed = new StringBuilder();
	public static int pointerX;
	public static int pointerY;
	/** A tap not yet taken by anything on screen. */
	public static boolean pointerPressed;
	public static boolean dragging;
	public static int dragDistance;

	public static boolean hasKeypad()
	{
		return true;
	}

	public static boolean showsButtons()
	{
		return touchMode;
	}

	public static boolean usesTouchKeys()
	{
		// hasKeypad always returns true, so this equals touchMode.
		return touchMode && hasKeypad();
	}

	public static boolean isKeyDown(int key)
	{
		return keyPressed[key];
	}

	public static void releaseKey(int key)
	{
		keyPressed[key] = false;
	}

	public static void clearKey(int key)
	{
		keyPressed[key] = false;
	}

	public static boolean isPointerIn(int x, int y, int width, int height)
	{
		// The rectangle is half-open: x runs from the left edge up to, but not including, x +
		// width.
		return pointerPressed && pointerX >= x && pointerX < x + width && pointerY >= y && pointerY < y + height;
	}

	/** A hint asked for the player in the last frame, so the next fire press is its alone. */
	public static boolean hintWaiting;

	/** A hint may move on: the player tapped or pressed fire. Only a hint that waits for the player asks. */
	public static boolean canAdvance()
	{
		// The flag is set on every call, whether or not the player has acted yet.
		hintWaiting = true;
		return pointerPressed || keyPressed[5];
	}

	public static void resetClip(GraphicsContext graphics)
	{
		graphics.reset();
	}

	public static void repaint()
	{
		GameApp.getInstance().show();
	}

	public static void showMenu(String title, MenuAction action, boolean cancelable)
	{
		ObjectList list = new ObjectList();
		list.add(action);
		showMenu(title, list, cancelable);
	}

	public static void showMenu(String title, ObjectList options, boolean cancelable)
	{
		menu.show(title, options, cancelable);
	}

	/** Closes the menu and the dialog over the screen. */
	public static void hideMenu()
	{
		// The menu and the dialog close together.
		menu.active = false;
		dialog = null;
	}

	/** A dialog that asks for a number; action confirms it. */
	public static QuantityDialog openDialog(String title, MenuAction action, boolean cancelable, String backLabel)
	{
		return new QuantityDialog(title, action, cancelable, backLabel);
	}

	/** Follows nextState: state 2 is the server select screen. */
	public static void update()
	{
		// The work below runs once per change of nextState, not every frame.
		if(nextState == state)
			return;
		state = nextState;
		if(state == 2)
		{
			TextField[] fields = new TextField[GameState.servers.length];
			for(int i = 0; i < fields.length; i++)
				fields[i] = new TextField(TextTable.serverLabel + (i + 1), GameState.servers[i], false);
			LoginScreen.serverList = new FieldGroup(TextTable.serverTitle, fields, LoginScreen.tipButton);
			LoginScreen.serverList.open();
		}
	}
}
