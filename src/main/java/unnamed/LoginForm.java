/*
 * Ties the saved credentials record to the login call. prepare fills and opens the fields, and the
 * login button submits them. A successful answer stores the session, saves the records and moves
 * to server selection.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/** The login form: a user and a password field, filled from the MAIN_user_pass record. */
public final class LoginForm extends FieldGroup
{
	public final TextField userField;
	public final TextField passwordField;

	public LoginForm()
	{
		super(TextTable.formTitle, new TextField[] {new TextField(TextTable.userLabel, "", false), new TextField(TextTable.passwordLabel, "", true)}, null);
		userField = fields[0];
		passwordField = fields[1];
		button = new MenuAction(TextTable.loginLabel, 0, this);
		softBack = new MenuAction(TextTable.backLabel, -1, this);
	}

	/** Fills the fields from the saved record, when there is a readable one, and opens the form. */
	public void prepare()
	{
		// The record holds two writeUTF strings, user then password, as RecordStorage.save writes
		// them from submit.
		byte[] record = RecordStorage.load("MAIN_user_pass");
		if(record != null)
		{
			try
			{
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
				// Both strings are read before any field changes, so a record cut short after the
				// user leaves both fields unchanged.
				String user = in.readUTF();
				passwordField.setText(in.readUTF());
				userField.setText(user);
			}
			catch(IOException e)
			{
				// An unreadable record leaves the fields as they were.
			}
		}
		open();
	}

	/**
	 * Logs in: kind 0 with a name and password, kind 1 with a name alone (an empty one makes a new
	 * account). On success the records are saved when remember is set and the server select follows.
	 */
	public void submit(boolean remember, byte kind, String user, String password)
	{
		String name = GameApp.getInstance().login(remember, kind, user, password);
		// A null name from login means it failed, and nothing is saved or changed.
		if(name == null)
			return;
		if(remember)
		{
			RecordStorage.save("MAIN_frist_login", name);
			// Only kind 0 has a password, so only then is the user and password record written.
			if(kind == 0)
				RecordStorage.save("MAIN_user_pass", user, password);
		}
		Flow.notice = name;
		Flow.sync();
		GameState.session = name;
		Scene.startScreen.goToServerSelect();
	}

	public void handleAction(int id, int value)
	{
		// id 0 is the login button, which always asks to remember; the back action's id -1 returns
		// to the start screen.
		if(id == 0)
			submit(true, (byte)0, userField.getText(), passwordField.getText());
		else
			Scene.startScreen.open();
	}
}
