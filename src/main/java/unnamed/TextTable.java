/*
 * Gathers every text the game shows into one class of string constants, grouped as the screens use
 * them: start and login, harbour and item cards, inventory and slot choice, then tutorial prompts
 * and hints. Nothing is computed here; callers and tests read the fields directly. Each String
 * field is static final with a literal value, so Java copies it into every class that reads it at
 * compile time, and changing a text needs those classes recompiled; the three arrays are read at
 * run time instead.
 */
package unnamed;

/** The game's texts. */
public final class TextTable
{
	/**
	 * LoginTest expects the start screen's login button label to be this text, then a newline and
	 * a space, then the saved player name.
	 */
	public static final String loginLabel = "Login";
	public static final String registerLabel = "Register";
	/** The label of command 1, which opens the login form. */
	public static final String signInLabel = "Sign in";
	public static final String tipLabel = "Set sail";
	public static final String formTitle = "Sign in with name and password";
	public static final String userLabel = "Name";
	public static final String passwordLabel = "Password";
	public static final String serverTitle = "Choose a server";
	public static final String serverLabel = "Server ";
	/**
	 * StartScreenTest expects exactly this text in the message box when the first button is
	 * pressed and nothing listens on the configured port.
	 */
	public static final String noConnection = "The game server cannot be reached.";

	public static final String homeTitle = "Harbour";
	public static final String itemsLabel = "Items";
	public static final String itemListTitle = "Item cards";
	public static final String backLabel = "Back";
	public static final String confirmLabel = "OK";
	public static final String actionLabel = "Enhance";
	public static final String valueLabel = "Value ";
	public static final String discountLabel = "Discount ";
	public static final String useLabel = "Use";
	public static final String equipLabel = "Equip";
	public static final String crestLabel = "Takes a crest";
	public static final String[] kindNames = {"Trinket", "Weapon", "Gear", "Armor", "Treasure"};

	public static final String TITLE_SLOT = "Choose a slot";
	public static final String TITLE_ITEMS = "Inventory";
	public static final String TITLE_QUANTITY = "How many?";
	public static final String TITLE_CONFIRM_USE = "Use this item?";
	public static final String MSG_CANNOT_USE = "This item cannot be used.";
	public static final String MSG_CANNOT_EQUIP = "This item cannot be equipped now.";
	/**
	 * Slot menu options are this label, a space, then either a number or a SLOT_NAMES entry;
	 * ItemsTest expects, for example, "Slot 1" or "Slot Head".
	 */
	public static final String LABEL_SLOT = "Slot";
	/**
	 * In touch mode ItemsTest expects the numbers 1, 2, 4 and 5 where names would give Head, Hand,
	 * Ring and Feet, so each number is its name's index plus one; Body, index 2, is the slot left
	 * out for that item.
	 */
	public static final String[] SLOT_NAMES = {"Head", "Hand", "Body", "Ring", "Feet"};
	public static final String LABEL_COUNT = "Items";
	public static final String LABEL_EMPTY = "Nothing here yet";
	public static final String LABEL_POWER = "Power";
	public static final String LABEL_MAX = "Power: MAX";
	public static final String EMPTY = "Empty";
	public static final String SUFFIX_MAX = " (MAX)";
	public static final String TYPE_WEAPON = "Equipped weapon";
	public static final String TYPE_ARMOR = "Equipped armor";
	public static final String TYPE_ITEM = "Equipped item";

	/**
	 * GuideTest expects this as the first option of the menu a new player sees on reaching home
	 * with the tutorial at step 0; choosing it restarts and logs in again.
	 */
	public static final String restartLabel = "Start the tour again";
	public static final String acceptLabel = "Yes, show me";
	public static final String declineLabel = "No, thanks";
	public static final String noticeTitle = "Notice";
	public static final String noticeBody = "Your crew has a new task waiting.";

	/** The tutorial's hint texts, by number. */
	public static final String[] texts = {
		"Welcome aboard! The tour can start again from the beginning.",
		"Shall the crew show you around?",
		"This bar shows your name and rank.",
		"Tap here to see your crew.",
		"Your crew waits here.",
		"Members' crews wait here, with room for more.",
		"Open the map to set sail.",
		"This panel holds your ship.",
		"Open the menu below to go on.",
		"The crew is ready: set sail from here.",
		"Members sail from this slot.",
		"Pick a sea to sail to.",
		"Every voyage costs supplies.",
		"Check your crew before you sail.",
		"Your flag shows how far you have come.",
		"Members' flags show their bonus too.",
		"A battle is won by the stronger crew.",
		"Set your best crew member here.",
		"Members can set a second captain here.",
		"Islands with treasure are marked.",
		"Sail to the marked island.",
		"The log keeps what you found.",
		"Members' logs keep every voyage.",
		"This row opens your items.",
		"Pick a card to work on.",
		"This row lists your item cards.",
		"Cards fill these zones.",
		"Good! Your cards are set.",
		"Your reserve holds spare cards.",
		"Spare cards wait here.",
		"Move a reserve card into the crew.",
		"The reserve is sorted.",
		"The tour of this harbour is over.",
		"This row holds your missions.",
		"Pick a mission to start.",
		"Missions give rewards.",
		"This row is the shop.",
		"Buy supplies on the left.",
		"Sell spare items on the right.",
		"The shop restocks every day.",
		"This row holds the crew's news.",
		"Members get their news here.",
		"Well sailed!",
		"Come back tomorrow for a reward.",
		"The tour is over. Good luck, captain!"};
}
