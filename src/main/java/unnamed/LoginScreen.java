/*
 * Builds the start screen's row of focusable buttons, which open the login form, submit it from
 * saved records or send the server field texts. The constructor asks Flow for a notice and builds
 * two or three buttons. resetState clears session, cache and background and focuses the first
 * button. Key input moves focus through the buttons list, and key 5 presses the focused one, which
 * calls back into handleAction.
 */
package unnamed;

import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.ObjectList;
import com.silvershield.onepiece.ScreenInfo;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Start screen with register and sign-in buttons, plus a login button when Flow has a notice to show.
 */
public final class LoginScreen extends BaseScreen
{

	public static FieldGroup serverList;
	private static String savedUser;
	public static MenuAction tipButton;

	public MenuAction loginButton;
	private MenuAction registerButton;
	private MenuAction signInButton;
	/**
	 * Buttons in focus order: login first when it is shown, then register, then sign in.
	 */
	private ObjectList buttons;
	private int selected;

	public LoginScreen()
	{
		buttons = new ObjectList();
		selected = 0;
		loginButton = new MenuAction(TextTable.loginLabel, 0, 0, this);
		// The notice is cleared before Flow.load, so the login button appears only if loading sets
		// a non-empty notice.
		Flow.notice = "";
		Flow.load();
		tipButton = new MenuAction(TextTable.tipLabel, 3, this);
		if(Flow.notice.length() > 0)
		{
			loginButton.label = TextTable.loginLabel + "\n " + Flow.notice;
			// With three buttons they sit 70 px apart around the centre; with two, 40 px either
			// side.
			loginButton.place(ScreenInfo.centerX - 70, ScreenInfo.height - 60, null, loginButton.label);
			loginButton.fitSize();
			buttons.add(loginButton);
			registerButton = new MenuAction(TextTable.registerLabel, 2, 0, this);
			registerButton.place(ScreenInfo.centerX, ScreenInfo.height - 60, null, registerButton.label);
			registerButton.fitSize();
			buttons.add(registerButton);
			signInButton = new MenuAction(TextTable.signInLabel, 1, 0, this);
			signInButton.place(ScreenInfo.centerX + 70, ScreenInfo.height - 60, null, signInButton.label);
			signInButton.fitSize();
			buttons.add(signInButton);
		} else
		{
			registerButton = new MenuAction(TextTable.registerLabel, 2, 0, this);
			registerButton.place(ScreenInfo.centerX - 40, ScreenInfo.height - 60, null, registerButton.label);
			registerButton.fitSize();
			buttons.add(registerButton);
			signInButton = new MenuAction(TextTable.signInLabel, 1, 0, this);
			signInButton.place(ScreenInfo.centerX + 40, ScreenInfo.height - 60, null, signInButton.label);
			signInButton.fitSize();
			buttons.add(signInButton);
		}
	}
	
	public final void resetState()
	{
		// Cancels any pending task and clears the session and resource cache before the screen is
		// shown again.
		if(GameState.pendingTask != null)
			GameState.pendingTask.cancel();
		if(Scene.background == null)
			Scene.background = new Background();
		Scene.background.reset();
		GameState.session = null;
		ResourceCache.getInstance().clear();
		selected = 0;
		// Focus flags are only used when keys can move the focus.
		if(!Scene.touchMode || Scene.hasKeypad())
		{
			for(int i = 0; i < buttons.size(); i++)
			{
				MenuAction button = (MenuAction)buttons.get(i);
				if(i == selected)
					button.focused = true;
				else
					button.focused = false;
			}

		}
		if(Scene.currentScreen != null && Scene.currentScreen != Scene.loginForm && Scene.currentScreen != Scene.registerForm)
			Banner.release();
		super.resetState();
	}

	public final void goToServerSelect()
	{
		Scene.nextState = 2;
	}

	public final void autoLogin()
	{
		// A stored user-and-password record submits the form directly; prepare runs before the
		// fields are read.
		byte[] loginData = RecordStorage.load("MAIN_user_pass");
		if(loginData != null)
		{ 
			Scene.loginForm.prepare();
			Scene.loginForm.submit(true, (byte)0, Scene.loginForm.userField.getText(), Scene.loginForm.passwordField.getText());
		} else
		{
			loadSavedLogin(false);
		}
	}
	
	public static void loadSavedLogin(boolean force)
	{
		byte[] loginData = RecordStorage.load("MAIN_frist_login");
		// With force and no record, the stream over null fails, the catch leaves savedUser empty
		// and the form is still submitted with an empty name.
		if(loginData != null || force)
		{
			Account.slot = -1;
			savedUser = "";
			try
			{
				DataInputStream bin = new DataInputStream(new ByteArrayInputStream(loginData));
				// readUTF takes a two-byte length followed by modified UTF-8 text.
				savedUser = bin.readUTF();
			}
			catch(Exception e)
			{
				savedUser = "";
			}
			Scene.loginForm.submit(true, (byte)1, savedUser, "");
		}
	}

	public final void handleAction(int command, int extra)
	{
		switch(command)
		{
		case 0:
			// Same steps as loadSavedLogin(true): a missing or unreadable record submits an empty
			// name.
			Account.slot = -1;
			savedUser = "";
			byte[] loginData = RecordStorage.load("MAIN_frist_login");
			if(loginData != null)
			{
				try
				{
					DataInputStream bin = new DataInputStream(new ByteArrayInputStream(loginData));
					savedUser = bin.readUTF();
				}
				catch(Exception e)
				{
					savedUser = "";
				}
			}
			Scene.loginForm.submit(true, (byte)1, savedUser, "");
			break;

		case 1:
			Scene.loginForm.prepare();
			break;

		case 2:
			Scene.loginForm.submit(true, (byte)1, "", "");
			break;

		case 3:
			// One text per server list field, in order; serverList must have been set before this
			// command arrives.
			String[] names = new String[serverList.fields.length];
			for(int i = 0; i < names.length; i++)
			{
				if(serverList.fields[i].getText().length() > 0)
					names[i] = serverList.fields[i].getText();
				else
					names[i] = "";
			}
			GameApp.getInstance().sendFields(names);
			break;
		}
		// super.handleAction runs after every command, including unknown ones.
		super.handleAction(command, extra);
	}

	public final void paint(GraphicsContext graphics)
	{
		if(Scene.background != null)
		{
			Scene.background.paintBack(graphics);
			Scene.background.paintMiddle(graphics);
			Scene.background.paintFront(graphics);
		}
		Banner.paint(graphics);
		graphics.drawImage(Widget.logo, ScreenInfo.centerX, Banner.height / 2, 3);
		Scene.resetClip(graphics);
		for(int i = 0; i < buttons.size(); i++)
		{
			MenuAction button = (MenuAction)buttons.get(i);
			button.paint(graphics, button.posX, button.posY);

		}

		super.paint(graphics);
	}

	public final void update()
	{
		Banner.update();
	}

	public final void handleInput()
	{
		int buttonCount = buttons.size();
		if(!Scene.touchMode || Scene.hasKeypad())
		{ 
			if(buttonCount > 0)
			{
				int prevSelected = selected;
				if(Scene.isKeyDown(0))
				{
					selected--;
					Scene.releaseKey(0);
				} else if(Scene.isKeyDown(2))
				{ 
					selected++;
					Scene.clearKey(6);
					Scene.releaseKey(2);
				}
				selected = Widget.clamp(selected, buttonCount - 1, false); 
				// Focus flags are rewritten only when the selection really moved.
				if(prevSelected != selected && (!Scene.touchMode || Scene.hasKeypad()))
				{
					for(int i = 0; i < buttonCount; i++)
					{
						MenuAction button = (MenuAction)buttons.get(i);
						if(i == selected)
							button.focused = true;
						else
							button.focused = false;
					}

				}
			}
		}
		// Key 5 presses the selected button in every input mode, even when keys cannot move the
		// focus.
		if(Scene.keyPressed[5])
		{
			Scene.clearKey(5);
			if(buttons != null && selected < buttons.size())
				((MenuAction)buttons.get(selected)).press();
		}
		super.handleInput();
		handleSoftKeys();
	}

	public final void handlePointer()
	{
		for(int i = 0; i < buttons.size(); i++)
		{
			MenuAction button = (MenuAction)buttons.get(i);
			button.handlePointer();
		}
		super.handlePointer();
	}

	static 
	{Static.regClass(48); cinitclone();}

	public static void cinitclone()
	{
		// Class setup starts with an empty saved name; clears sets it to null along with the other
		// static fields.
		savedUser = "";
	}
	
	public static void clears()
	{
		savedUser = null;
	    serverList = null;
	    tipButton = null;
	}
}
