/*
 * Shows a dialog with a scrolling list of owned items whose category is 1 and whose position is
 * not negative, each row giving icon, name, value and percent. The constructor fixes the layout,
 * fills itemList once and builds the scroller and buttons; paint draws the parent first and then
 * the rows through paintFrame's clip and translation. Key and pointer input change selectedIndex
 * and call updateDetails, which clamps it and feeds the selected name to the marquee. handleAction
 * turns button commands into GameApp requests, reading the static Dialog.slots that allocateSlots
 * sizes.
 */
package unnamed;

import com.silvershield.onepiece.Fonts;
import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.ObjectList;
import com.silvershield.onepiece.ScreenInfo;

public final class ItemListScreen extends Dialog
{
	public static ItemListScreen instance;
	
    private ObjectList itemList;
    private int rowHeight;
    private int padding;
    /**
     * Marquee for the selected row's name; the constructor replaces it with one sized to the name
     * column.
     */
    private MarqueeText scroll;
    
    public ItemListScreen()
    {
        itemList = new ObjectList();
        rowHeight = 34;
        padding = 5;
        scroll = new MarqueeText(0);
        dialogType = 9;
        title = TextTable.itemListTitle;
        state = 0;
        margin = 10;
        width = 290;
        height = 180;
        // listWidth and visibleHeight use the 290 by 180 design size, before width and height are
        // clamped to the screen: 145 and 150.
        listWidth = width / 2;
        visibleHeight = height - margin * 3;
        buttonSize = 24;
        if(Scene.touchMode)
        {
            buttonSize = 28;
        }
        if(width > ScreenInfo.width)
        {
            width = ScreenInfo.width;
        }
        if(height > ScreenInfo.height - (Scene.barHeight << 1))
        {
            height = ScreenInfo.height - (Scene.barHeight << 1);
        }
        left = ScreenInfo.centerX - width / 2;
        top = ScreenInfo.centerY - height / 2 + 5;
        contentLeft = left + 5;
        contentTop = top + 20;
        detailLeft = contentLeft + listWidth + 4;
        itemList.clear();
        for(int i = 0; i < Collections.ownedItems.size(); i++)
        {
            ItemCard item = (ItemCard)Collections.ownedItems.get(i);
            if(item.position >= 0 && item.category == 1)
            {
                itemList.add(item);
            }
        }
        // Scrollable extent: with 6 items it is 6 * 34 - 150 + 10 = 64; fewer items than fit give
        // a negative value.
        int listHeight = itemList.size() * rowHeight - visibleHeight + 10;
        scroller = new Scroller(left, top + 30, width, visibleHeight, 0, 0, listHeight, true);
        closeButton = new MenuAction(TextTable.backLabel, -1, this);
        primaryButton = new MenuAction(TextTable.confirmLabel, 0, this);
        secondaryButton = new MenuAction(TextTable.actionLabel, 1, this);
        if(Scene.touchMode)
        {
            secondaryButton.place(left + listWidth + (width - margin * 3 - listWidth) / 2 + buttonSize / 2, top + height - MenuAction.height / 2 - 5, null, secondaryButton.label);
            // The close icon sits at the top right corner, 15 px in from the right edge and 3 px
            // below top.
            closeButton.place(left + width - 15, top - 15 + 10 + 8, Board.closeIcon, "");
            primaryButton = Widget.styleButton(primaryButton, 1);
            buttons.add(closeButton);
            buttons.add(secondaryButton);
            buttons.add(primaryButton);
            if(Scene.usesTouchKeys())
            {
                touchBack = closeButton;
                touchPrimary = primaryButton;
                touchSecondary = secondaryButton;
            }
        } else
        {
            softBack = closeButton;
            softPrimary = primaryButton;
            softSecondary = secondaryButton;
        }
        // The right pane is width - 30 - listWidth wide; at 290 that is 115, so buttonX sits 19 px
        // into it and the second slot 76 px further right, both centred vertically in the dialog.
        int buttonX = left + listWidth + (width - margin * 3 - listWidth) / 6;
        int buttonY = top + height / 2 - buttonSize / 2;
        slotPositions = ArrayUtil.create2D(2, 2);
        slotPositions[0][0] = buttonX;
        slotPositions[0][1] = buttonY;
        slotPositions[1][0] = buttonX + ((width - margin * 3 - listWidth) / 6 << 2);
        slotPositions[1][1] = buttonY;
        // Name column width: list width minus the icon cell and 10 px, 145 - 34 - 10 = 101.
        scroll = new MarqueeText(listWidth - rowHeight - 10);
        allocateSlots();
    }

    public final void allocateSlots()
    {
        // Dialog.slots is static and shared, so this replaces whatever a previous dialog left
        // there with one empty slot per slot position.
        Dialog.slots = new DeckCard[slotPositions.length];
    }

    public final void handleAction(int command, int extra)
    {
        switch(command)
        {
        case -1: 
            // Back asks the parent to return to its own parent, or opens the home screen when this
            // dialog has no parent.
            if(parent != null)
            {
                parent.returnTo(parent.parent);
            } else
            {
                Scene.homeScreen.open();
            }
            return;

        case 0:
            if(selectedIndex >= 0 && selectedIndex < itemList.size())
            {
                DeckCard item = (ItemCard)itemList.get(selectedIndex);
                GameApp.getInstance().sendRequest((byte)9, item.id, (byte)104, (short)0);
            }
            return;

        case 1:
            // Acts only on the first slot and only once it is filled.
            if(Dialog.slots[0] != null)
            {
                GameApp.getInstance().sendRequest((byte)12, Dialog.slots[0].id, Dialog.slots[0].slot, (short)0);
            }
            return;
        }
    }

    public final void paint(GraphicsContext graphics)
    {
        // The parent is drawn first so the dialog appears on top of it.
        if(parent != null)
        {
            parent.paint(graphics);
        }
        Scene.resetClip(graphics);
        paintBackground(graphics);
        paintFrame(graphics);
        // x and y are in list coordinates set by paintFrame, so row i starts at y = i * rowHeight.
        int x = padding;
        int y = 0;
        // One spare row is drawn above the visible rows and two below. With position 100, rows 2 to
        // 8 are drawn.
        int firstIndex = scroller.position / rowHeight - 1;
        int lastIndex = visibleHeight / rowHeight + 2 + firstIndex;
        // The selection highlight is drawn before the rows so icon and text stay above it.
        if(selectedIndex >= 0 && selectedIndex < itemList.size())
        {
            graphics.setColor(-2047864);
            graphics.fillRect(padding + 2, selectedIndex * rowHeight + 2, listWidth - 3, rowHeight - 4);
            graphics.fillRect(padding + listWidth - 1, selectedIndex * rowHeight + 3, 1, rowHeight - 5);
        }
        // y advances for every item, drawn or skipped, so drawn rows keep their place in the list.
        for(int i = 0; i < itemList.size(); i++)
        {
            if(i >= firstIndex && i <= lastIndex)
            {
                ItemCard item = (ItemCard)itemList.get(i);
                String name = item.name;
                item.paintIcon(graphics, x + rowHeight / 2, y + rowHeight / 2);
                // Only the first row draws a top border; every row draws its own bottom border.
                if(i == 0)
                {
                    graphics.setColor(-2243683);
                    graphics.fillRect(x + 1, y - 1, listWidth - 1, 2);
                    graphics.fillRect(x + 1 + listWidth - 1, y, 1, 2);
                }
                graphics.setColor(-2243683);
                graphics.fillRect(x + 1, y + rowHeight - 1, listWidth - 1, 2);
                graphics.fillRect(x + 1 + listWidth - 1, y + rowHeight, 1, 2);
                // The selected name is clipped to the name column and shifted by the marquee
                // offset; paintFrame then sets the list clip again for what follows.
                if(selectedIndex == i && scroll.active)
                {
                    graphics.setClip(x + rowHeight + padding, y, scroll.width, rowHeight);
                    Fonts.nameFont.drawString(graphics, name, (x + rowHeight + padding) - scroll.offset, y + padding / 2 + 1, 0);
                    paintFrame(graphics);
                } else
                {
                    Fonts.nameFont.drawString(graphics, name, x + rowHeight + padding, y + padding / 2 + 1, 0);
                }
                Fonts.infoFont.drawString(graphics, TextTable.valueLabel + item.value + " + " + item.percent + "%", x + rowHeight + padding, y + padding / 2 + Scene.lineHeight + 1, 0);
            }
            y += rowHeight;
        }

        Scene.resetClip(graphics);
        Layout.paintOverlay(graphics, -Layout.originX + 8, -Layout.originY + 3);
        paintStage(graphics, -1);
        paintTitle(graphics);
        paintDiscount(graphics);
        if(buttons != null && Scene.showsButtons())
        {
            for(int i = 0; i < buttons.size(); i++)
            {
                MenuAction menuAction = (MenuAction)buttons.get(i);
                menuAction.paint(graphics, menuAction.posX, menuAction.posY);
            }
        }
        paintSoftKeys(graphics);
        Layout.paintBanner(graphics, ScreenInfo.centerX - Layout.bannerWidth / 2, GameState.headerHeight, true);
        paintStage(graphics, 0);
    }

    public final void paintDiscount(GraphicsContext graphics)
    {
        Fonts.plainFont.drawString(graphics, TextTable.discountLabel + "50%", detailLeft, contentTop, 0);
    }
    
    // Clips to the list area and moves the origin to the scrolled list top.
    private void paintFrame(GraphicsContext graphics)
    {
        Scene.resetClip(graphics);
        // With the margins and padding, the clip is visibleHeight - 2 high, starting 22 px below
        // top.
        graphics.setClip(left + 2, top + 20 + 2, listWidth + 4, (visibleHeight - 1 - padding - 1) + 5);
        graphics.translate(left, top + 25);
        // Scrolling moves content up: at position 68 the third row (y = 68) lands at top + 25.
        graphics.translate(0, -scroller.position);
    }

    public final void update()
    {
        if(parent != null)
        {
            parent.update();
        }
        scroller.step();
        // A finished effect is removed and i steps back so the element moved into its place is not
        // skipped.
        for(int i = 0; i < effects.size(); i++)
        {
            Effect effect = (Effect)effects.get(i);
            effect.update();
            if(effect.finished)
            {
                effects.remove(effect);
                i--;
            }
        }

        refresh();
        scroll.update();
    }
    
    public final void refreshList()
    {
        refresh();
    }

    public final void handleInput()
    {
        if(state != 0)
        {
            return;
        }
        boolean changed = false;
        if(Scene.isKeyDown(1))
        {
            selectedIndex--;
            // Releasing the key makes one press move the selection by one row.
            Scene.releaseKey(1);
            changed = true;
        } else
        if(Scene.isKeyDown(3))
        {
            selectedIndex++;
            Scene.releaseKey(3);
            changed = true;
        }
        if(changed)
        {
            // Scrolls so the selected row is near the middle: index 5 gives 170 - 75 + 17 = 112.
            // updateDetails clamps the index afterwards.
            int offset = selectedIndex * rowHeight - visibleHeight / 2;
            if(selectedIndex > 0)
            {
                offset += rowHeight / 2;
            }
            scroller.scrollTo(offset);
            updateDetails();
        }
        handleKeys();
        handleSoftKeys();
    }

    public final void updateDetails()
    {
        // Keeps the selection inside the list before the marquee text is taken from it.
        selectedIndex = Widget.clamp(selectedIndex, itemList.size() - 1, false);
        if(selectedIndex >= 0 && selectedIndex < itemList.size())
        {
            DeckCard item = (ItemCard)itemList.get(selectedIndex);
            scroll.setText(item.name, Fonts.plainFont);
        }
    }
    
    public final void handlePointer()
    {
        if(state != 0)
        {
            return;
        }
        scroller.poll();
        if(Scene.isPointerIn(left, top + 25, listWidth, visibleHeight - 5))
        {
            // Finds the row under the pointer, measured from the list top that paintFrame draws at
            // and shifted by the scroll position. At position 0, a point 80 px below it is row 2.
            int index = (Scene.pointerY - (top + 25) + scroller.position) / rowHeight;
            int count = itemList.size();
            if(index >= 0 && index < count)
            {
                Scene.dragging = false;
                // A tap on the already selected row confirms it through the primary button; a tap
                // on another row only selects it.
                if(index == selectedIndex)
                {
                    primaryButton.press();
                } else
                {
                    pressed = false;
                    selectedIndex = index;
                    updateDetails();
                }
            } else
            {
                // A tap in the list area that hits no row clears the selection.
                pressed = false;
                selectedIndex = -1;
            }
        }
        if(buttons != null)
        {
            for(int i = 0; i < buttons.size(); i++)
            {
                MenuAction menuAction = (MenuAction)buttons.get(i);
                menuAction.handlePointer();
            }
        }
        handleSoftKeyPointer();
    }

    public final void syncSelectedItem()
    {
        // Copies value and percent from the owned item with slot 0's id into the matching list
        // entry so the row shows current numbers; an empty slot or an id not found in either list
        // leaves everything unchanged.
        if(Dialog.slots[0] == null) return;
        DeckCard selected = null;
        for(int i = 0; i < Collections.ownedItems.size(); i++)
        {
            DeckCard owned = (ItemCard)Collections.ownedItems.get(i);
            if(owned.id == Dialog.slots[0].id)
            {
                selected = owned;
                break;
            }
        }
        if(selected == null) return;
        for(int i = 0; i < itemList.size(); i++)
        {
            DeckCard listed = (ItemCard)itemList.get(i);
            if(listed.id == Dialog.slots[0].id)
            {
                listed.value = selected.value;
                listed.percent = selected.percent;
                return;
            }
        }
    }

	static 
	{Static.regClass(46); cinitclone();}

	public static void cinitclone()
	{
	}

	public static void clears()
	{
		instance = null;
	}
}
