/*
 * Shows a scrollable list of the inventory items in Collections.items and runs the actions offered
 * for the selected item. The row layout assumes that items of kind 1, 2 or 4 come first, followed
 * by a count row and then the rest. refresh recomputes the scroll range and the two static counts,
 * and painting, pointer hits and popups all depend on those counts. Key or pointer input chooses a
 * row through selectItem, which passes the item's menu to setOptions. handleAction then dispatches
 * on the action id: 0 starts a use, 1 stores a count, 2 asks for confirmation, 3 offers slots and
 * 4 uses the item in a slot.
 */
package unnamed;

import com.silvershield.onepiece.Fonts;
import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.ObjectList;
import com.silvershield.onepiece.Settings;

/**
 * Screen listing the inventory items and the actions for the selected one.
 */
public final class ItemMenuScreen extends Board {
	/**
	 * The item of the selected row. It is null when nothing is selected or the selected row is an
	 * empty slot (count -1).
	 */
	private Item selectedItem;
	
	/**
	 * Options painted as touch buttons and given pointer events; setOptions may replace this with
	 * the caller's own list.
	 */
	private ObjectList menuItems = new ObjectList();
	
	/**
	 * Static, so every instance shares it. The constructor sets it to the slot-choice action (id
	 * 3), and clears resets it to null.
	 */
	public static MenuAction activeOption;
	
	/**
	 * Set by case 0 when the quantity dialog opens. Case 1 reads its input only when the value is
	 * 0.
	 */
	private QuantityDialog quantityDialog;
	private Scroller scroller;
	/**
	 * Scrolls the selected name within its column; the constructor replaces this one with a
	 * width-based instance.
	 */
	private MarqueeText tooltip = new MarqueeText(0);
	private ScrollBar scrollBar = new ScrollBar();
	
	/**
	 * Number of items of kind 1, 2 or 4; they are listed before the count row.
	 */
	private static int equippedCount;
	
	/**
	 * Number of other items that have a count and are not equipped.
	 */
	public static int unequippedCount;
	
	static {
		Static.regClass(21);
		// This only resets equippedCount; clears also resets the other statics.
		cinitclone();
	}
	
	public static void cinitclone() {
		equippedCount = 0;
	}
	
	public ItemMenuScreen(String title) {
		super();
		this.title = title;
		
		// Both actions report to this screen: id 0 starts a use and id 3 opens the slot menu. The
		// first action is not kept in a field.
		new MenuAction(TextTable.backLabel, 0, this);
		activeOption = new MenuAction(TextTable.TITLE_SLOT, 3, this);
		this.scroller = new Scroller();
		this.style = 3;
		
		this.rowHeight = 32;
		// The tooltip width is the list width minus the icon column (rowHeight), two margins and 3
		// pixels.
		this.tooltip = new MarqueeText(width - (rowHeight + margin * 2 + 3));
	}
	
	public final void refresh() {
		this.selectedItem = null;
		// The scroll range covers one row per item, two extra rows for the title and count line,
		// and three margins, minus the visible height. With 10 items, rowHeight 32, height 200 and
		// margin 4: 320 - 200 + 12 + 64 = 196.
		int h = Collections.items.size() * this.rowHeight - this.height + this.margin * 3 + this.rowHeight * 2;
		this.scroller = new Scroller(x, y, width, height, 0, 0, h, true);
		this.scrollBar.setBounds(x + this.width + margin, y + this.margin / 2, height - margin * 2, -7967666);
		
		equippedCount = 0;
		unequippedCount = 0;
		// Kinds 1, 2 and 4 always count as equipped. Other items count only with count >= 0 and
		// equipped == 0, so empty slots (count -1) are left out.
		for (int i = 0; i < Collections.items.size(); i++) {
			Item item = (Item) Collections.items.get(i);
			if (item.kind != 1 && item.kind != 4 && item.kind != 2) {
				if (item.count >= 0 && item.equipped == 0) unequippedCount++;
			} else equippedCount++;
		}
		
		infoVisible = false;
		// In touch mode the first row is selected at once. Otherwise nothing is selected and the
		// options are cleared.
		if (Scene.touchMode) {
			this.selectedIndex = 0;
			this.selectItem();
		} else {
			this.selectedIndex = -1;
			this.setOptions(null);
		}
	}
	
	public final void handleAction(int id, int value) {
		switch (id) {
		case 0:
			if (this.selectedItem != null) {
				// The menu rebuilt here is assigned straight to menuItems without going through
				// setOptions, so the soft keys stay as they were.
				if (Collections.counts[this.selectedItem.id] >= Item.UNLIMITED) {
					Scene.messageBox.showMessage(TextTable.MSG_CANNOT_USE);
					this.menuItems = this.selectedItem.createMenu();
				}
				else {
					// With a party of exactly one, the quantity step is skipped and the
					// confirmation from case 2 opens. With partySize 0 or below, nothing happens.
					if (Collections.partySize > 1) {
						quantityDialog = Scene.openDialog(TextTable.TITLE_QUANTITY, new MenuAction(TextTable.confirmLabel, 1, 0, this), true, TextTable.backLabel);
						Scene.dialog = quantityDialog;
					} else if (Collections.partySize == 1) {
						handleAction(2, 0);
					}
				}
			}
			break;
			
		// quantity entered or skipped
		case 1:
			if (this.selectedItem != null) {
				// A value of 0 comes from the quantity dialog. A negative number, one above 32767 or text that
				// cannot be parsed becomes 1, and 0 is kept.
				if (value == 0) {
					int quantity = 0;
					try {
						quantity = Integer.parseInt(quantityDialog.input.getText());
						if (quantity < 0 || quantity > Short.MAX_VALUE) quantity = 1;
					} catch (Exception e) {
						quantity = 1;
					}
					// Every accepted value lies in 0..32767, so the cast to short keeps it
					// unchanged.
					GameApp.getInstance().setCount(selectedItem.id, (short) quantity);
				} else GameApp.getInstance().setCount(selectedItem.id, (short) 1);
				Scene.hideMenu();
			}
			break;
			
		// confirmation dialog
		case 2:
			// Confirming sends id 1 with value 1, which sets the count to 1 without reading any
			// input.
			MenuAction confirm = new MenuAction(TextTable.confirmLabel, 1, 1, this);
			Scene.showMenu(TextTable.TITLE_CONFIRM_USE, confirm, true);
			break;
			
		// choose a slot
		case 3:
			// Only items with a positive count get a slot menu. Kind 1 items are refused in mode
			// 4, and kind 4 items are refused in every other mode.
			if (this.selectedItem != null && this.selectedItem.count > 0) {
				if (this.selectedItem != null && ((GameState.mode == 4 && this.selectedItem.kind == 1) || (GameState.mode != 4 && this.selectedItem.kind == 4))) {
					Scene.messageBox.showMessage(TextTable.MSG_CANNOT_EQUIP);
					return;
				}

				ObjectList options = new ObjectList();
				// Slot index 2 is never offered. Each option sends id 4 with the slot index as value.
				for (int i = 0; i < 5; i++) {
					if (i != 2) {
						MenuAction equip;
						if (Scene.touchMode) {
							equip = new MenuAction(TextTable.LABEL_SLOT + " " + (i + 1), 4, i, this);
						} else {
							if (Settings.useSlotNames) {
								equip = new MenuAction(TextTable.LABEL_SLOT + " " + TextTable.SLOT_NAMES[i], 4, i, this);
							} else {
								// Without slot names the labels read 1, 3, 7 and 9. In touch
								// mode they read 1, 2, 4 and 5.
								equip = new MenuAction(TextTable.LABEL_SLOT + " " + ((i << 1) + 1), 4, i, this);
							}
						}
						options.add(equip);
					}
				}
				
				Scene.showMenu(TextTable.TITLE_SLOT, options, true);
			}
			break;
		
		// use the item in the chosen slot
		case 4:
			if (this.selectedItem != null) {
				// The value is the slot index carried by the option built in case 3. The armor
				// flag is set only for kind 2.
				ItemInfo info = new ItemInfo(this.selectedItem.typeId, (short) -1, (byte) 0);
				info.itemId = this.selectedItem.id;
				info.variant = this.selectedItem.variant;
				info.armor = selectedItem.kind == 2;
				Collections.use(value, info, null);
				Layout.x = 100;
			}
		}
	}
	
	public final void paint(GraphicsContext g) {
		Scene.resetClip(g);
		
		// draw the background
		Widget.drawPanel(g, x, y, width, height - margin, (byte) 0, 4);
		
		this.clipToList(g);
		
		// px and py are in list coordinates after clipToList translates. Row 0 is the title.
		int px = this.margin;
		int py = 0;
		
		Widget.drawLabel(g, TextTable.TITLE_ITEMS, px, py + this.rowHeight / 2 - 2, 0);
		py += this.rowHeight;
		
		// frame around the selected row
		if (selectedIndex >= 0 && selectedIndex < Collections.items.size()) {
			if (Input.isMode((byte) 1)) {
				int cy = this.rowHeight;
				if (selectedIndex >= equippedCount) cy += this.rowHeight;
				g.setColor(-330796);
				g.fillRect(margin / 2, cy + selectedIndex * rowHeight, 1, rowHeight);
				g.fillRect(width - margin / 2 - 1, cy + selectedIndex * rowHeight, 1, rowHeight);
				g.fillRect(margin / 2 + 1, cy + selectedIndex * rowHeight - 1, width - margin - 1, 1);
				g.fillRect(margin / 2 + 1, cy + selectedIndex * rowHeight + rowHeight, width - margin - 1, 1);
			}
		}
		
		// Only rows near the window are drawn, starting two rows early. With position 96,
		// rowHeight 32 and height 200, rows 1 to 8 are drawn. Skipped rows still advance py and
		// the count line so the layout stays aligned.
		int startItem = this.scroller.position / this.rowHeight - 2;
		int endItem = startItem + this.height / this.rowHeight + 1;
		for (int i = 0; i < Collections.items.size(); i++) {
			if (i < startItem || i > endItem) {
				py += this.rowHeight;
				if (i == equippedCount - 1) {
					Widget.drawLabel(g, TextTable.LABEL_COUNT + ": " + (ItemMenuScreen.unequippedCount) + "/" + Collections.capacity, px, py + (this.rowHeight / 2 - 6), 0);
					py += this.rowHeight;
				}
				continue;
			}
			Item item = (Item) Collections.items.get(i);
			String s = item.name;
			// A count of -1 marks an empty slot. It gets a placeholder icon, text in the inactive
			// font and the empty hint below it.
			if (item.count == -1) {
				Widget.icons.draw(3, px + this.rowHeight / 2, py + this.rowHeight / 2, 0, 3, g);
				s = TextTable.EMPTY;
			} else item.drawIcon(g, px + this.rowHeight / 2, py + this.rowHeight / 2);
			
			if (item.count == Item.UNLIMITED) s = item.name + TextTable.SUFFIX_MAX;
			if (item.count < 0) {
				Fonts.inactive.drawString(g, s, px + rowHeight + margin, py + (margin / 2) + 1, 0);
			} else {
				// The marquee applies only to the selected row in input mode 1. The name is
				// clipped to the tooltip width and shifted left by its offset, then clipToList
				// restores the list clip.
				if (selectedIndex == i && Input.isMode((byte) 1) && tooltip.active) {
					g.setClip(px + rowHeight + margin, py, tooltip.width - 1, rowHeight);
					Fonts.nameFont.drawString(g, s, px + rowHeight + margin - tooltip.offset, py + (margin / 2) + 1, 0);
					this.clipToList(g);
				} else Fonts.nameFont.drawString(g, s, px + rowHeight + margin, py + (margin / 2) + 1, 0);
			}
			if (item.count == -1) Fonts.hint.drawString(g, TextTable.LABEL_EMPTY, px + rowHeight + margin, py + (margin / 2) + Scene.lineHeight + 1, 0);
			else {
				// The second line shows the type name for equipped items, power and kind name for
				// kinds 2 and 3, the max label for unlimited items, and otherwise power with
				// either the bonus text or a bonus meter out of 100.
				if (item.equipped == 1) {
					String type;
					if (item.kind == 1) {
						type = TextTable.TYPE_WEAPON;
					} else if (item.kind == 3) {
						type = TextTable.TYPE_ARMOR;
					} else {
						type = TextTable.TYPE_ITEM;
					}
					Fonts.infoFont.drawString(g, type, px + rowHeight + margin, py + (margin / 2) + Scene.lineHeight + 1, 0);
				} else {
					if (item.kind == 3 || item.kind == 2) {
						Fonts.infoFont.drawString(g, TextTable.LABEL_POWER + ": " + item.count + " " + item.kindName(), px + rowHeight + margin, py + (margin / 2) + Scene.lineHeight + 1, 0);
					} else if (item.count == Item.UNLIMITED) {
						Fonts.infoFont.drawString(g, TextTable.LABEL_MAX, px + rowHeight + margin, py + (margin / 2) + Scene.lineHeight + 1, 0);
					} else {
						if (Scene.hasBonus) {
							Fonts.infoFont.drawString(g, TextTable.LABEL_POWER + ": " + item.count + "+" + DeckCard.format(item.bonus, (byte) 1), px + rowHeight + margin, py + (margin / 2) + Scene.lineHeight + 1, 0);
						} else {
							Fonts.infoFont.drawString(g, TextTable.LABEL_POWER + ": " + item.count, px + rowHeight + margin, py + (margin / 2) + Scene.lineHeight + 1, 0);
							Layout.drawMeter(g, (byte) 3, item.bonus, 100, px + (rowHeight << 1), py + (margin / 2) + Scene.lineHeight + 1, 0, margin * 2, (width / 2), 1, false, 0, false);
						}
					}
				}
				// The bar height is usage/5 + 1 below 20, and 22 from 20 on. For example, usage 37
				// gives 7 + 1 = 8 pixels, taken from the bottom of the 22-pixel bar image.
				int usage = item.usage;
				if (usage > 0) {
					usage = (usage / 5);
					if (usage < 20) usage += 1;
					else if (usage == 20) usage += 2;
					else usage = 22;
					g.drawRegion(Widget.usageBar, 0, 22 - usage, 22, usage, 0, px + this.rowHeight / 2, py + this.rowHeight / 2 + 11, 33);
				}
			}
			py += this.rowHeight;
			// The count line, unequipped items over capacity, follows the last item of the
			// equipped group and takes one row.
			if (i == equippedCount - 1) {
				Widget.drawLabel(g, TextTable.LABEL_COUNT + ": " + (ItemMenuScreen.unequippedCount) + "/" + Collections.capacity, px, py + (this.rowHeight / 2 - 6), 0);
				py += this.rowHeight;
			}
		}
		
		Scene.resetClip(g);
		// Overlays are drawn in screen coordinates after the clip reset, and only in input mode 1.
		if (Input.isMode((byte) 1)) {
			if (this.scroller.range > 0) this.scrollBar.draw(g);
			
			boolean showCrests = false;
			if (infoVisible && this.selectedItem != null) {
				if (this.selectedItem.kind == 1 || this.selectedItem.kind == 4) {
					showCrests = true;
				}
				this.drawItemInfo(g, this.selectedItem, null, (byte) 0, this.infoX, this.infoY, showCrests);
			}
			
			if (this.menuItems != null && Scene.showsButtons()) {
				for (int j = 0; j < this.menuItems.size(); j++) {
					MenuAction option = (MenuAction) this.menuItems.get(j);
					option.paint(g, option.posX, option.posY);
				}
			}
			
			super.paint(g);
		}
	}
	
	/**
	 * Clips to the list area and translates to the current scroll position.
	 * 
	 * @param g
	 */
	private void clipToList(GraphicsContext g) {
		Scene.resetClip(g);
		// The clip is inset 2 pixels at the sides and 1 at the top, and it leaves out the bottom
		// margin plus one pixel.
		g.setClip(x + 2, y + 1, width - 4, height - 1 - margin - 1);
		g.translate(this.x, this.y);
		// This moves the content up by the scroll position so list coordinates line up with the
		// screen.
		g.translate(0, -this.scroller.position);
	}
	
	public final void update() {
		// The info popup is hidden while the list moves and shown again once the scroller is still
		// with an item selected.
		int before = this.scroller.position;
		this.scroller.step();
		this.scrollBar.update(this.scroller.position, this.scroller.range);
		if (this.scroller.position != before || this.scroller.moving) infoVisible = false;
		else if (this.selectedItem != null) {
			this.showInfo();
		}
		tooltip.update();
	}
	
	public final void handleInput() {
		boolean moved = false;
		// Each key is released after it is read, so one press moves the selection by one row.
		if (Scene.isKeyDown(1)) {
			this.selectedIndex--;
			Scene.releaseKey(1);
			moved = true;
		} else if (Scene.isKeyDown(3)) {
			this.selectedIndex++;
			Scene.releaseKey(3);
			moved = true;
		}
		if (Scene.isKeyDown(0) || Scene.isKeyDown(2)) {
			Input.setMode((byte) 0);
			Scene.releaseKey(0);
			Scene.releaseKey(2);
		}
		if (moved) {
			// When the selection ends up negative, it is cleared rather than kept.
			selectedIndex = Widget.clamp(selectedIndex, Collections.items.size() - 1, false);
			if (selectedIndex >= 0) {
				if (Scene.touchMode) {
					// In touch mode, the selected row is scrolled toward the middle of the view.
					// With selectedIndex 3, rowHeight 32, height 200 and equippedCount 2: 160 -
					// 100 + 32 = 92.
					int py = (selectedIndex + 2) * this.rowHeight - this.height / 2;
					if (selectedIndex >= equippedCount) py += this.rowHeight;
					this.scroller.scrollTo(py);
				}
				this.selectItem();
				infoVisible = false;
			} else this.selectedItem = null;
		}
		super.handleInput();
		this.handleSoftKeys();
	}
	
	public final void handlePointer() {
		// The scroller is polled first so a drag is handled before the tap test.
		this.scroller.poll();
		if (Scene.pointerPressed && Collections.items.size() > 0 && Scene.isPointerIn(x, y, width, height)) {
			// This gives the row under the touch, in list coordinates. With position 0 and pointerY
			// - y = 70, it is row 2.
			int row = ((Scene.pointerY - y + this.scroller.position) / this.rowHeight);
			// row 0 is the title, row equippedCount + 1 the count line
			if (row != 0 && row != equippedCount + 1) {
				// This turns a list row into an item index by removing the title row, plus the
				// count row after the equipped group. With equippedCount 2, row 4 gives index 2.
				if (row > equippedCount) row -= 2;
				else row -= 1;
				
				if (row != selectedIndex && row >= 0 && row < Collections.items.size()) {
					selectedIndex = row;
					this.selectItem();
				}
			}
			
			// The press is consumed here so it is handled only once.
			Scene.pointerPressed = false;
		}
		
		if (this.menuItems != null) {
			for (int i = 0; i < this.menuItems.size(); i++) {
				MenuAction option = (MenuAction) this.menuItems.get(i);
				option.handlePointer();
			}
		}
		super.handlePointer();
	}
	
	private void selectItem() {
		if (this.selectedIndex >= 0 && this.selectedIndex < Collections.items.size()) {
			Item item = (Item) Collections.items.get(this.selectedIndex);
			// Choosing an empty slot clears the selected item but leaves the previous options in
			// place.
			if (item.count == -1) {
				this.selectedItem = null;
				return;
			}
			// Options and tooltip text are rebuilt only when the selection changes, so picking the
			// same row again keeps them.
			if (this.selectedItem == null || (this.selectedItem != item)) {
				this.selectedItem = item;
				if (this.selectedItem != null) this.setOptions(this.selectedItem.createMenu());
				tooltip.setText(item.name, Fonts.plainFont);
			}
		}
	}
	
	public final void drawSelected() {
		if (selectedItem == null || selectedItem.count == -1) return;
		selectedItem.setFrame(this.selectedItem.frame);
		// The popup's y matches the row positions in paint: index + 1 rows, or + 2 after the
		// equipped group, minus the scroll position, plus one pixel and two margins.
		this.showItemPopup(selectedItem, x + OFFSET_X, y + (selectedIndex + (selectedIndex >= equippedCount ? 2 : 1)) * this.rowHeight - this.scroller.position + 1 + (this.margin * 2));
	}
	
	/**
	 * The soft keys and the option list are cleared on every call, but touchPrimary and
	 * touchSecondary are only overwritten, never cleared. In touch mode a button is made for each
	 * option and the first two become the touch keys; otherwise the first two options become the
	 * soft keys.
	 */
	private void setOptions(ObjectList options) {
		this.softSecondary = null;
		this.softPrimary = null;
		this.menuItems.clear();
		if (options == null) return;
		
		if (Scene.touchMode) {
			// In touch mode the passed list becomes menuItems itself, so the next call clears
			// the caller's list.
			this.menuItems = options;
			for (int i = 0; i < this.menuItems.size(); i++) {
				MenuAction option = (MenuAction) menuItems.get(i);
				MenuAction widget = Widget.createButton(option, i);
				if (i == 0) this.touchPrimary = widget;
				if (i == 1) this.touchSecondary = widget;
			}
		} else {
			for (int i = 0; i < options.size(); i++) {
				MenuAction option = (MenuAction) options.get(i);
				if (i == 0) this.softPrimary = option;
				if (i == 1) this.softSecondary = option;
			}
		}
	}
	
	/**
	 * Resets all three statics, for example before the screen is built again.
	 */
	public static void clears() {
		ItemMenuScreen.activeOption = null;
		ItemMenuScreen.equippedCount = 0;
		ItemMenuScreen.unequippedCount = 0;
	}
	
}
