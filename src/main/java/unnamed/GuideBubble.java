/*
 * Shows one hint bubble: a word-wrapped text panel, an optional sliding arrow and, for some kinds,
 * a choice menu, with kind and variant choosing which. The constructor does all setup: it picks
 * the text, the reference point, the anchor mode and the arrow, then usually writes
 * GameState.nextState and calls Flow.sync. While no dialog, popup or menu is up, each update polls
 * Scene.canAdvance() and Scene.ready. When either holds, complete() either calls
 * GameState.transition or marks the bubble done. The static confirm() later reads the
 * GameState.nextState shared with the constructor and handleAction to choose a transition, and
 * removeAllOfKind prunes GameState.widgets.
 */
package unnamed;

import com.silvershield.onepiece.GraphicsContext;
import com.silvershield.onepiece.ObjectList;
import com.silvershield.onepiece.ScreenInfo;
import com.silvershield.onepiece.TextWrapper;

/**
 * Extends Widget and overrides handleAction, draw and update; all per-bubble state is private
 * except the three public flags.
 */
public final class GuideBubble extends Widget {

    /**
     * posX and posY are the reference point that the anchor mode measures from; drawX and drawY
     * below are the top-left corner, derived from them once at the end of the constructor.
     */
    private int posX;
    private int posY;
    /**
     * width is the wrap width in pixels: 100 unless a branch sets 140. height is the number of
     * wrapped lines times Scene.lineHeight, so it stays 0 when there is no text.
     */
    private int width;
    private int height;
    /**
     * kind selects the setup branch in the constructor and the step taken in complete(); variant
     * chooses a sub-step inside some kinds and is ignored by the rest.
     */
    private int kind;
    private int variant;
    private int drawX;
    private int drawY;
    /**
     * The constructor only positions the bubble for the values 0, 1, 33, 3, -1 and 2; any other
     * value leaves drawX and drawY at 0.
     */
    private int anchor;
    private String text;
    /**
     * Stays null until the text is wrapped; draw() skips the whole panel while it is null.
     */
    private String[] lines;
    public boolean active;
    /**
     * Set either in the constructor for kinds that show no panel, or by complete(); nothing in
     * this class reads it back.
     */
    public boolean done;
    /**
     * Only kind 8 sets this, and only when a matching map entity gave the bubble its position.
     */
    public boolean found;
    /**
     * Created only by kind 0.
     */
    private MenuAction option;
    private TextWrapper wrapper;
    /**
     * Null unless spawnArrow ran; update() animates it and draw() paints it.
     */
    private Arrow arrow;
    private TextRenderer label;

    /**
     * Does all setup at once: the switch fills in text, position, anchor, width and arrow for each
     * kind, then the shared tail wraps the text, derives the top-left corner, starts the label and
     * requests a repaint. It reads Scene, Layout, Board, Collections and GameState when it runs,
     * so those must already hold current values.
     */
    public GuideBubble(final int kind, final int variant) {
        this.label = new TextRenderer();
        this.kind = kind;
        this.variant = variant;
        this.active = true;
        this.width = 100;
        this.wrapper = TextWrapper.DEFAULT;
        switch (kind) {
            case 0: {
                // Kind 0 is menu-only: it offers a restart entry under texts[0] and is done at
                // once, with no text, panel or arrow.
                this.option = new MenuAction(TextTable.restartLabel, 2, this);
                Scene.showMenu(TextTable.texts[0], this.option, false);
                this.done = true;
                break;
            }
            case 1: {
                this.text = TextTable.texts[2];
                // The arrow starts 20 pixels below the reference point, at (100, 25), and slides
                // left, because direction 0 gives it a speed of -5 on x.
                this.posX = 100;
                this.posY = 5;
                this.anchor = 0;
                this.spawnArrow(this.posX, this.posY + 20, 0);
                // Most kinds write their own kind into nextState and sync; confirm() later
                // branches on this value.
                GameState.nextState = kind;
                Flow.sync();
                break;
            }
            case 2: {
                // Only variants 0 and 1 choose a text; variant 1 picks texts[5] for members and
                // texts[4] otherwise.
                if (this.variant == 0) {
                    this.text = TextTable.texts[3];
                }
                else if (this.variant == 1) {
                    if (Scene.isMember) {
                        this.text = TextTable.texts[5];
                    }
                    else {
                        this.text = TextTable.texts[4];
                    }
                }
                // The text is wrapped here, and not only in the tail, because the member branch
                // below puts the arrow at posY + height and so needs the line count now; the tail
                // wraps the same text at the same width again.
                this.lines = this.wrapper.wrap(this.text, this.width);
                this.height = this.lines.length * Scene.lineHeight;
                // Members outside layout 1 get the bubble 30 pixels above anchor point 1, with its
                // right edge on that x (anchor 1) and a downward arrow just under the text.
                // Everyone else gets it centred above anchor point 2 (anchor 33), with the arrow
                // at the reference point.
                if (Scene.isMember && Layout.layout != 1) {
                    this.posX = Layout.anchors[1][0];
                    this.posY = Layout.anchors[1][1] - 30;
                    this.anchor = 1;
                    this.spawnArrow(this.posX, this.posY + this.height, 5);
                }
                else {
                    this.posX = Layout.anchors[2][0];
                    this.posY = Layout.anchors[2][1] - 30;
                    this.anchor = 33;
                    this.spawnArrow(this.posX, this.posY, 5);
                }
                GameState.nextState = this.kind;
                Flow.sync();
                break;
            }
            case 3: {
                // Only members outside layout 1 get an arrow here. The other two branches show a
                // centred bubble whose bottom edge sits at ScreenInfo.height minus twice
                // Scene.margin.
                if (Scene.isMember) {
                    if (Layout.layout == 1) {
                        this.text = TextTable.texts[8];
                        this.posX = ScreenInfo.centerX;
                        this.posY = ScreenInfo.height - (Scene.margin << 1);
                        this.anchor = 33;
                    }
                    else {
                        this.text = TextTable.texts[7];
                        this.posX = Layout.panelX + 15;
                        this.posY = Layout.panelY - 45;
                        this.anchor = 0;
                        // The text is wrapped early for the same reason as in kind 2: the arrow's
                        // start y is posY + height.
                        this.lines = this.wrapper.wrap(this.text, this.width);
                        this.height = this.lines.length * Scene.lineHeight;
                        this.spawnArrow(this.posX, this.posY + this.height, 3);
                    }
                }
                else {
                    this.text = TextTable.texts[6];
                    this.posX = ScreenInfo.centerX;
                    this.posY = ScreenInfo.height - (Scene.margin << 1);
                    this.anchor = 33;
                }
                GameState.nextState = this.kind;
                Flow.sync();
                break;
            }
            case 4: {
                // Same split as kind 3. Members outside layout 1 get a right-aligned bubble 15
                // pixels left of slot 3, with an arrow that slides right; the other branches reuse
                // the bottom-centre position.
                if (Scene.isMember) {
                    if (Layout.layout == 1) {
                        this.text = TextTable.texts[8];
                        this.posX = ScreenInfo.centerX;
                        this.posY = ScreenInfo.height - (Scene.margin << 1);
                        this.anchor = 33;
                    }
                    else {
                        this.text = TextTable.texts[10];
                        this.posX = Layout.slots[3][0] - 15;
                        this.posY = Layout.slots[3][1];
                        this.anchor = 1;
                        this.spawnArrow(this.posX, this.posY + 20, 1);
                    }
                }
                else {
                    this.text = TextTable.texts[9];
                    this.posX = ScreenInfo.centerX;
                    this.posY = ScreenInfo.height - (Scene.margin << 1);
                    this.anchor = 33;
                }
                GameState.nextState = kind;
                Flow.sync();
                break;
            }
            case 5: {
                // Anchor -1 puts the bubble's bottom-right corner on the reference point, so it
                // hangs up and to the left of slot 2, while the arrow starts 5 pixels above that
                // point and slides right.
                if (Scene.isMember) {
                    this.text = TextTable.texts[18];
                    this.posX = Layout.slots[2][0] - 15;
                    this.posY = Layout.slots[2][1] + 20;
                    this.anchor = -1;
                    this.spawnArrow(this.posX, this.posY - 5, 1);
                }
                else {
                    this.text = TextTable.texts[17];
                    this.posX = ScreenInfo.centerX;
                    this.posY = ScreenInfo.height - (Scene.margin << 1);
                    this.anchor = 33;
                }
                GameState.nextState = kind;
                Flow.sync();
                break;
            }
            case 6: {
                // Members get a bubble 35 pixels right of slot 1 with a left-sliding arrow 15
                // pixels lower; non-members get the bottom-centre text.
                if (Scene.isMember) {
                    this.text = TextTable.texts[13];
                    this.posX = Layout.slots[1][0] + 35;
                    this.posY = Layout.slots[1][1];
                    this.anchor = 0;
                    this.spawnArrow(this.posX, this.posY + 15, 0);
                }
                else {
                    this.text = TextTable.texts[12];
                    this.posX = ScreenInfo.centerX;
                    this.posY = ScreenInfo.height - (Scene.margin << 1);
                    this.anchor = 33;
                }
                GameState.nextState = kind;
                Flow.sync();
                break;
            }
            case 7: {
                // Both branches use the same spot beside the title and the same arrow; only the
                // text depends on membership.
                if (Scene.isMember) {
                    this.text = TextTable.texts[15];
                    this.posX = Layout.titleX + 35;
                    this.posY = Layout.titleY;
                    this.anchor = 0;
                    this.spawnArrow(this.posX, this.posY + 15, 0);
                }
                else {
                    this.text = TextTable.texts[14];
                    this.posX = Layout.titleX + 35;
                    this.posY = Layout.titleY;
                    this.anchor = 0;
                    this.spawnArrow(this.posX, this.posY + 15, 0);
                }
                GameState.nextState = kind;
                Flow.sync();
                break;
            }
            case 8: {
                if (Scene.isMember) {
                    this.text = TextTable.texts[20];
                }
                else {
                    this.text = TextTable.texts[19];
                }
                // Takes the first entity whose type is 3, 4 or 7 and stops. If none match, posX,
                // posY and anchor stay 0, found stays false and no arrow is made.
                for (int i = 0; i < GameState.mapEntities.size(); ++i) {
                    final MapEntity entity = (MapEntity) GameState.mapEntities.get(i);
                    if (entity.entityType == 3 || entity.entityType == 4 || entity.entityType == 7) {
                        this.posX = entity.x;
                        this.posY = entity.y - 40;
                        this.anchor = 33;
                        this.spawnArrow(this.posX, this.posY, 3);
                        this.found = true;
                        break;
                    }
                }
                // Writes 9, not its own kind, into nextState; kind 9 likewise writes 10 and kind
                // 16 writes 17.
                GameState.nextState = 9;
                Flow.sync();
                break;
            }
            case 9: {
                if (Scene.isMember) {
                    this.text = TextTable.texts[22];
                    this.posX = 100;
                    this.posY = 5;
                    this.anchor = 0;
                    this.spawnArrow(this.posX, this.posY + 20, 0);
                }
                else {
                    this.text = TextTable.texts[21];
                    // Anchor 2 puts the bottom-left corner at (20, ScreenInfo.height - 30), and
                    // the arrow at that point slides down.
                    this.posX = 20;
                    this.posY = ScreenInfo.height - 30;
                    this.anchor = 2;
                    this.spawnArrow(this.posX, this.posY, 3);
                }
                GameState.nextState = 10;
                Flow.sync();
                break;
            }
            // Variant 0 points at the first board row at x = boardX + 42. The matching arrows of
            // kinds 11, 12, 15 and 16 (variant 0) and kind 14 (variant 2) sit 1, 2, 3, 5 and 4
            // times Board.rowGap lower.
            case 10: {
                this.posX = ScreenInfo.centerX;
                this.posY = ScreenInfo.height - (Scene.margin << 1);
                this.anchor = 33;
                // Only variant 0 writes nextState here; variant 1 leaves it as it was.
                if (this.variant == 0) {
                    this.width = 140;
                    this.text = TextTable.texts[23];
                    GameState.nextState = 10;
                    Flow.sync();
                    this.spawnArrow(Board.boardX + 22 + 20, Board.boardY + 36, 0);
                    break;
                }
                if (this.variant != 1) {
                    break;
                }
                this.text = TextTable.texts[24];
                // offX centres a grid of Grid.columns cells of Board.cellSize on the board and
                // shifts it 10 pixels right; for example boardWidth 200, cellSize 30 and 4 columns
                // give boardX + 100 - 60 + 10 = boardX + 50.
                final int offX = Board.boardX + Board.boardWidth / 2 - Board.cellSize * Grid.columns / 2 + 10;
                final int offY = Board.boardY + 32;
                for (int i = 0; i < Collections.cards.size(); ++i) {
                    final DeckCard card = (DeckCard) Collections.cards.get(i);
                    if (card.type == 4) {
                        // Turns list index i into a column (i % columns) and a row (i / columns)
                        // and aims at the cell centre plus 14 on x; for example i = 5 with 4
                        // columns and cellSize 30 gives offX + 30 + 15 + 14 and offY + 30 + 15.
                        // Only the first card of type 4 gets the arrow.
                        final int arrowX = offX + i % Grid.columns * Board.cellSize + Board.cellSize / 2 + 14;
                        final int arrowY = offY + i / Grid.columns * Board.cellSize + Board.cellSize / 2;
                        this.spawnArrow(arrowX, arrowY, 10);
                        break;
                    }
                }
                break;
            }
            case 11: {
                this.posX = ScreenInfo.centerX;
                this.posY = ScreenInfo.height - (Scene.margin << 1);
                this.anchor = 33;
                this.width = 140;
                if (this.variant == 0) {
                    // The tutorial is advanced only when Scene.selected is Scene.tutorial: its
                    // stage is set to 1, then advance() and step.complete() run. Kinds 12, 15 and
                    // 16 and confirm() do the same with stages 2, 3, 5 and 4.
                    if (Scene.selected == Scene.tutorial) {
                        Scene.tutorial.stage = 1;
                        Scene.tutorial.advance();
                        Scene.tutorial.step.complete();
                    }
                    this.text = TextTable.texts[25];
                    this.spawnArrow(Board.boardX + 22 + 20, Board.boardY + 36 + Board.rowGap, 0);
                    break;
                }
                if (this.variant == 1) {
                    this.text = TextTable.texts[26];
                    // Aims 32 pixels right and 12 down from zone position 1. Direction 10 slides
                    // the arrow left at 3, 2 and then 1 pixel per frame.
                    this.spawnArrow(ZoneTable.positions[1][0] + 20 + 12, ZoneTable.positions[1][1] + 12, 10);
                    break;
                }
                // Variant 2 shows text only, with no arrow.
                if (this.variant == 2) {
                    this.text = TextTable.texts[27];
                    break;
                }
                break;
            }
            case 12: {
                this.posX = ScreenInfo.centerX;
                this.posY = ScreenInfo.height - (Scene.margin << 1);
                this.anchor = 33;
                if (this.variant == 0) {
                    this.width = 140;
                    this.text = TextTable.texts[36];
                    this.spawnArrow(Board.boardX + 22 + 20, Board.boardY + 36 + (Board.rowGap << 1), 0);
                    if (Scene.selected == Scene.tutorial) {
                        Scene.tutorial.stage = 2;
                        Scene.tutorial.advance();
                        Scene.tutorial.step.complete();
                    }
                    break;
                }
                if (this.variant == 1) {
                    this.width = 140;
                    this.text = TextTable.texts[37];
                    // The x works out to the left of a strip 70 pixels narrower than the board,
                    // plus 10, plus a quarter of boardWidth - 22. For example, boardWidth 222
                    // gives boardX + 111 - 76 + 10 + 50 = boardX + 95.
                    this.spawnArrow(Board.boardX + Board.boardWidth / 2 - (Board.boardWidth - 70) / 2 + 10 + (Board.boardWidth - 22) / 4, Board.boardY + 20, 0);
                    break;
                }
                if (this.variant == 2) {
                    this.width = 140;
                    this.text = TextTable.texts[38];
                    // Divides before multiplying, so with boardWidth 222 this is 200 / 4 * 3 =
                    // 150, giving boardX + 195.
                    this.spawnArrow(Board.boardX + Board.boardWidth / 2 - (Board.boardWidth - 70) / 2 + 10 + (Board.boardWidth - 22) / 4 * 3, Board.boardY + 20, 0);
                    if (Scene.selected == Scene.tutorial) {
                        // Unlike the other tutorial steps, this one calls step.finish() and does
                        // not set a stage or call advance().
                        Scene.tutorial.step.finish();
                    }
                    break;
                }
                // Variants above 3 leave text null, so no panel is drawn.
                if (this.variant != 3) {
                    break;
                }
                this.width = 140;
                this.text = TextTable.texts[39];
                break;
            }
            case 13: {
                this.posX = ScreenInfo.centerX;
                this.posY = ScreenInfo.height - (Scene.margin << 1);
                this.anchor = 33;
                this.width = 140;
                // Text only: no arrow, and nextState is not touched.
                this.text = TextTable.texts[32];
                break;
            }
            case 14: {
                this.posX = ScreenInfo.centerX;
                this.posY = ScreenInfo.height - (Scene.margin << 1);
                this.anchor = 33;
                if (this.variant == 0) {
                    this.width = 140;
                    this.text = TextTable.texts[28];
                    // confirm() acts on state 14 only when confirmed and Collections.reserve is
                    // not empty.
                    GameState.nextState = 14;
                    Flow.sync();
                    break;
                }
                if (this.variant == 1) {
                    this.text = TextTable.texts[29];
                    // Replaces the bottom-centre position set above with the top-left spot also
                    // used by kind 1.
                    this.posX = 100;
                    this.posY = 5;
                    this.anchor = 0;
                    this.spawnArrow(this.posX, this.posY + 20, 0);
                    break;
                }
                if (this.variant == 2) {
                    this.text = TextTable.texts[30];
                    this.spawnArrow(Board.boardX + 22 + 20, Board.boardY + 36 + (Board.rowGap << 2), 0);
                    break;
                }
                if (this.variant != 3) {
                    break;
                }
                this.text = TextTable.texts[31];
                break;
            }
            case 15: {
                this.posX = ScreenInfo.centerX;
                this.posY = ScreenInfo.height - (Scene.margin << 1);
                this.anchor = 33;
                if (this.variant == 0) {
                    this.width = 140;
                    this.text = TextTable.texts[33];
                    this.spawnArrow(Board.boardX + 22 + 20, Board.boardY + 36 + Board.rowGap * 3, 0);
                    if (Scene.selected == Scene.tutorial) {
                        Scene.tutorial.stage = 3;
                        Scene.tutorial.advance();
                        Scene.tutorial.step.complete();
                    }
                    break;
                }
                if (this.variant == 1) {
                    this.width = 140;
                    this.text = TextTable.texts[34];
                    // Aims 70 pixels right of the strip's left edge and 56 below boardY, with the
                    // same left-sliding arrow.
                    this.spawnArrow(Board.boardX + Board.boardWidth / 2 - (Board.boardWidth - 70) / 2 + 10 + 40 + 20, Board.boardY + 32 + 24, 0);
                    break;
                }
                break;
            }
            case 16: {
                this.posX = ScreenInfo.centerX;
                this.posY = ScreenInfo.height - (Scene.margin << 1);
                this.anchor = 33;
                // nextState 17 is written before the variant checks, so it is set even when the
                // bubble below finishes at once.
                GameState.nextState = 17;
                Flow.sync();
                if (this.variant == 0) {
                    // Variant 0 shows text only for non-members and variant 1 only for members;
                    // the opposite membership marks the bubble done with no panel.
                    if (!Scene.isMember) {
                        this.width = 140;
                        this.text = TextTable.texts[40];
                        this.spawnArrow(Board.boardX + 22 + 20, Board.boardY + 36 + Board.rowGap * 5, 0);
                        if (Scene.selected == Scene.tutorial) {
                            Scene.tutorial.stage = 5;
                            Scene.tutorial.advance();
                            Scene.tutorial.step.complete();
                        }
                        break;
                    }
                    this.done = true;
                    break;
                }
                else {
                    if (this.variant != 1) {
                        break;
                    }
                    if (Scene.isMember) {
                        this.width = 140;
                        this.text = TextTable.texts[41];
                        this.anchor = 0;
                        this.posX = Layout.slots[4][0] + 35;
                        this.posY = Layout.slots[4][1] + 35;
                        this.spawnArrow(this.posX, this.posY, 0);
                        break;
                    }
                    this.done = true;
                    break;
                }
            }
            case 17: {
                // Kind 17 has no content and is done at once.
                this.done = true;
                break;
            }
            case 18: {
                // Shows the same accept and decline menu that handleAction builds for id 0, and is
                // done at once.
                final ObjectList list = new ObjectList();
                list.add(new MenuAction(TextTable.acceptLabel, 1, 1, this));
                list.add(new MenuAction(TextTable.declineLabel, 1, 0, this));
                Scene.showMenu(TextTable.texts[1], list, false);
                this.done = true;
                break;
            }
            case 19: {
                // Kinds 19 to 21 differ only in their text: a 140-wide bubble centred at the
                // bottom, with no arrow.
                this.width = 140;
                this.posX = ScreenInfo.centerX;
                this.posY = ScreenInfo.height - (Scene.margin << 1);
                this.anchor = 33;
                this.text = TextTable.texts[42];
                break;
            }
            case 20: {
                this.width = 140;
                this.posX = ScreenInfo.centerX;
                this.posY = ScreenInfo.height - (Scene.margin << 1);
                this.anchor = 33;
                this.text = TextTable.texts[43];
                break;
            }
            case 21: {
                this.width = 140;
                this.posX = ScreenInfo.centerX;
                this.posY = ScreenInfo.height - (Scene.margin << 1);
                this.anchor = 33;
                this.text = TextTable.texts[44];
                break;
            }
        }
        // Any kind with text is wrapped again at its final width. Kinds without text keep lines
        // null and height 0, which is what draw() checks.
        if (this.text != null) {
            this.lines = this.wrapper.wrap(this.text, this.width);
            this.height = this.lines.length * Scene.lineHeight;
        }
        // Place the bubble's top-left corner relative to (posX, posY) according to the anchor mode
        if (this.anchor == 0) {
            this.drawX = this.posX;
            this.drawY = this.posY;
        }
        else if (this.anchor == 1) {
            // The right edge is on posX and the top edge on posY.
            this.drawX = this.posX - this.width;
            this.drawY = this.posY;
        }
        else if (this.anchor == 33) {
            // For example, width 140, three lines with a lineHeight of 12 and a reference point of
            // (120, 300) give drawX = 120 - 70 = 50 and drawY = 300 - 36 = 264: the bubble is
            // centred with its bottom edge on the point.
            this.drawX = this.posX - this.width / 2;
            this.drawY = this.posY - this.height;
        }
        else if (this.anchor == 3) {
            // Centres the bubble on both axes; no branch in this class sets anchor 3.
            this.drawX = this.posX - this.width / 2;
            this.drawY = this.posY - this.height / 2;
        }
        else if (this.anchor == -1) {
            // The bottom-right corner is on the reference point.
            this.drawX = this.posX - this.width;
            this.drawY = this.posY - this.height;
        }
        else if (this.anchor == 2) {
            // The bottom-left corner is on the reference point.
            this.drawX = this.posX;
            this.drawY = this.posY - this.height;
        }
        if (this.text != null) {
            // The label starts 3 pixels inside the panel corner and gets the same width and
            // wrapper that were used to compute height.
            this.label.show(this.text, 0, this.drawX + 3, this.drawY + 3, this.width, this.wrapper);
        }
        Scene.repaint();
    }

    /**
     * Handles menu callbacks by id, then always passes the same id and value on to
     * Widget.handleAction.
     */
    @Override
    public final void handleAction(final int id, final int value) {
        switch (id) {
            case 0: {
                // Rebuilds the accept and decline menu that kind 18 shows.
                final ObjectList list = new ObjectList();
                list.add(new MenuAction(TextTable.acceptLabel, 1, 1, this));
                list.add(new MenuAction(TextTable.declineLabel, 1, 0, this));
                Scene.showMenu(TextTable.texts[1], list, false);
                break;
            }
            case 1: {
                Scene.hideMenu();
                // Value 1 sets nextState to 2 and calls transition(1, 0). Any other value sets -1,
                // which makes a later confirm() return without doing anything.
                if (value == 1) {
                    GameState.nextState = 2;
                    GameState.transition(1, 0);
                }
                else {
                    GameState.nextState = -1;
                }
                Flow.sync();
                break;
            }
            case 2: {
                Scene.hideMenu();
                // nextState 18 is written and synced before the app is reset.
                GameState.nextState = 18;
                Flow.sync();
                GameApp.getInstance().reset();
                break;
            }
        }
        super.handleAction(id, value);
    }

    /**
     * The panel is drawn 3 pixels wider than the wrap width, matching the label's 3-pixel inset,
     * and is skipped when there are no lines. The arrow is drawn on its own, whether or not there
     * is a panel.
     */
    @Override
    public final void draw(final GraphicsContext g) {
        if (this.lines != null) {
            drawPanel(g, this.drawX, this.drawY, this.width + 3, this.height, (byte)1, 4);
            if (this.label != null) {
                this.label.draw(g, 0);
            }
        }
        if (this.arrow != null) {
            // Every arrow uses the same 14 by 16 region at the top-left of Widget.sheet;
            // arrow.sprite is the only input that changes with direction.
            g.drawRegion(Widget.sheet, 0, 0, 14, 16, this.arrow.sprite, this.arrow.x, this.arrow.y, 3);
        }
    }

    @Override
    public final void update() {
        // Hints advance only when no dialog, popup or menu is showing. The label and the arrow
        // keep animating either way.
        if (Scene.dialog == null && Scene.popup == null && !Scene.menu.active) {
            // Both checks run in the same update and each one may call complete(); complete() only
            // repaints until the label has finished.
            this.tryAdvance();
            this.tryAdvanceIfReady();
        }
        if (this.label != null) {
            this.label.update();
        }
        if (this.arrow != null) {
            // The arrow slides with decaying speed for 10 frames, then resets to its start every 15 frames
            ++this.arrow.frame;
            // Counting from a reset, frame runs from 1 to 9 inside this branch. A start speed of
            // -5 therefore moves the arrow 5+4+3+2+1 = 15 pixels and then leaves it still;
            // direction 10's -3 gives 6 pixels.
            if (this.arrow.frame < 10) {
                this.arrow.x += this.arrow.vx;
                this.arrow.y += this.arrow.vy;
                if (this.arrow.vx > 0) {
                    // Each axis speed steps one unit toward 0 and then stays there, so the slide
                    // never reverses.
                    --this.arrow.vx;
                }
                if (this.arrow.vx < 0) {
                    ++this.arrow.vx;
                }
                if (this.arrow.vy > 0) {
                    --this.arrow.vy;
                }
                if (this.arrow.vy < 0) {
                    ++this.arrow.vy;
                }
            }
            else if (this.arrow.frame == 15) {
                // Frames 10 to 14 hold the arrow at the end of its slide. Here position and speed
                // return to the values saved by spawnArrow, and no movement happens in this
                // update.
                this.arrow.x = this.arrow.startX;
                this.arrow.y = this.arrow.startY;
                this.arrow.vx = this.arrow.startVx;
                this.arrow.vy = this.arrow.startVy;
                this.arrow.frame = 0;
            }
        }
    }

    /**
     * Completes the bubble when Scene.canAdvance() is true. Kinds 0, 8, 17 and 18 are not listed;
     * 0, 17 and 18 are already done from the constructor.
     */
    public final void tryAdvance() {
        switch (this.kind) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 19:
            case 20:
            case 21: {
                if (Scene.canAdvance()) {
                    this.complete();
                    break;
                }
                break;
            }
        }
    }

    /**
     * Same kind list as tryAdvance, but triggered by Scene.ready.
     */
    public final void tryAdvanceIfReady() {
        switch (this.kind) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 19:
            case 20:
            case 21: {
                if (Scene.ready) {
                    this.complete();
                    break;
                }
                break;
            }
        }
    }

    /**
     * Takes the bubble's next step. Depending on kind and variant it calls GameState.transition,
     * writes nextState and syncs, or only marks the bubble done. Paths that return early leave
     * done false, so the bubble stays.
     */
    private void complete() {
        // While the label is still running, the call only repaints, so the step waits for a later
        // update that finds the label finished.
        if (this.label != null && !this.label.isFinished()) {
            Scene.repaint();
            return;
        }
        switch (this.kind) {
            case 1: {
                GameState.transition(3, 0);
                break;
            }
            case 2: {
                if (this.variant == 0) {
                    GameState.transition(2, 1);
                    break;
                }
                // Variant 1 is marked done without any transition; other variants leave the bubble
                // up.
                if (this.variant != 1) {
                    return;
                }
                break;
            }
            case 3: {
                GameState.transition(2, 0);
                break;
            }
            case 4: {
                GameState.transition(5, 0);
                break;
            }
            case 5: {
                GameState.transition(6, 0);
                break;
            }
            case 6: {
                GameState.transition(7, 0);
                // After the transition, it also opens a notice through Scene.messageBox.
                Scene.messageBox.showMessage(TextTable.noticeTitle, "", TextTable.noticeBody, (byte)0, false);
                break;
            }
            case 7: {
                // Hands off nextState 8, which confirm() turns into transition(8, 0).
                this.done = true;
                GameState.nextState = 8;
                Flow.sync();
                return;
            }
            case 13: {
                if (this.variant == 0) {
                    // Only variant 0 finishes, and its nextState 15 makes confirm() call
                    // transition(15, 0) only if confirmed.
                    GameState.nextState = 15;
                    Flow.sync();
                    break;
                }
                return;
            }
            case 9: {
                this.done = true;
                return;
            }
            case 10: {
                if (this.variant == 0) {
                    GameState.transition(10, 1);
                    break;
                }
                if (this.variant == 1) {
                    GameState.transition(11, 0);
                    break;
                }
                return;
            }
            case 11: {
                if (this.variant == 0) {
                    GameState.transition(11, 1);
                    break;
                }
                if (this.variant == 1) {
                    GameState.transition(11, 2);
                    break;
                }
                if (this.variant == 2) {
                    GameState.nextState = 14;
                    Flow.sync();
                    break;
                }
                return;
            }
            case 12: {
                if (this.variant == 0) {
                    GameState.transition(12, 1);
                    break;
                }
                if (this.variant == 1) {
                    GameState.transition(12, 2);
                    break;
                }
                if (this.variant == 2) {
                    GameState.transition(12, 3);
                    break;
                }
                if (this.variant == 3) {
                    GameState.nextState = 16;
                    Flow.sync();
                    break;
                }
                return;
            }
            case 14: {
                // Variants 0 and 1 just finish; variant 0 already set nextState 14 in the
                // constructor.
                if (this.variant == 0 || this.variant == 1) {
                    break;
                }
                if (this.variant == 2) {
                    GameState.transition(14, 3);
                    break;
                }
                if (this.variant == 3) {
                    GameState.nextState = 13;
                    Flow.sync();
                    break;
                }
                return;
            }
            case 15: {
                if (this.variant == 0) {
                    GameState.transition(15, 1);
                    break;
                }
                if (this.variant == 1) {
                    // Variant 1 leads back to kind 12's first step, (12, 0).
                    GameState.transition(12, 0);
                    break;
                }
                return;
            }
            case 16: {
                if (this.variant != 0 && this.variant != 1) {
                    return;
                }
                break;
            }
            case 19:
            case 20:
            case 21: {
                break;
            }
            default: {
                return;
            }
        }
        // Reached by every break above; the return paths skip it.
        this.done = true;
    }

    /**
     * Makes a new arrow at the start point, replacing any earlier one, and saves its start
     * position and speed so update() can restart the slide. Directions 0 and 10 slide left at 5
     * and 3, 1 slides right, 2 slides up, and 3 and 5 slide down with different sprites.
     * Directions 0 and 10 keep the sprite from the Arrow constructor.
     */
    private void spawnArrow(final int startX, final int startY, final int direction) {
        this.arrow = new Arrow(startX, startY);
        this.arrow.startX = this.arrow.x;
        this.arrow.startY = this.arrow.y;
        if (direction == 0) {
            this.arrow.vx = -5;
            this.arrow.vy = 0;
        }
        else if (direction == 1) {
            this.arrow.vx = 5;
            this.arrow.vy = 0;
            this.arrow.sprite = 2;
        }
        else if (direction == 2) {
            this.arrow.vx = 0;
            this.arrow.vy = -5;
            this.arrow.sprite = 5;
        }
        else if (direction == 3 || direction == 5) {
            this.arrow.vx = 0;
            this.arrow.vy = 5;
            if (direction == 3) {
                this.arrow.sprite = 6;
            }
            else {
                this.arrow.sprite = 7;
            }
        }
        else if (direction == 10) {
            this.arrow.vx = -3;
            this.arrow.vy = 0;
        }
        // Saved after the branches, so a direction with no branch still restores whatever speed
        // the new arrow began with.
        this.arrow.startVx = this.arrow.vx;
        this.arrow.startVy = this.arrow.vy;
    }

    /**
     * Removes every bubble of the given kind from GameState.widgets. Each entry is cast to
     * GuideBubble, so the list must hold only bubbles.
     */
    public static void removeAllOfKind(final int kind) {
        if (GameState.widgets == null) {
            return;
        }
        final ObjectList list = GameState.widgets;
        for (int i = 0; i < list.size(); ++i) {
            final GuideBubble bubble = (GuideBubble)list.get(i);
            if (bubble.kind == kind) {
                list.remove(bubble);
                // Stepping i back after a removal re-checks the element that shifted into slot i,
                // so adjacent matches are not skipped.
                --i;
            }
        }
    }

    /**
     * Turns the pending GameState.nextState into a GameState.transition call, with confirmed
     * acting as a gate for some states. A negative nextState, as left by a declined menu, does
     * nothing.
     */
    public static void confirm(final boolean confirmed) {
        if (GameState.nextState < 0) {
            return;
        }
        switch (GameState.nextState) {
            case 2: {
                // Also removes every kind 2 bubble from the widget list after moving to (4, 0).
                GameState.transition(4, 0);
                removeAllOfKind(2);
                break;
            }
            case 8: {
                GameState.transition(8, 0);
                break;
            }
            case 9: {
                GameState.transition(9, 0);
                break;
            }
            case 10: {
                if (confirmed) {
                    GameState.transition(10, 0);
                    break;
                }
                break;
            }
            case 15: {
                if (confirmed) {
                    GameState.transition(15, 0);
                    break;
                }
                break;
            }
            case 14: {
                // Needs both confirmation and at least one entry in Collections.reserve; the
                // tutorial is moved to stage 4 only when it is the selected scene.
                if (confirmed && Collections.reserve.size() > 0) {
                    GameState.transition(14, 2);
                    if (Scene.selected != Scene.tutorial) {
                        break;
                    }
                    Scene.tutorial.stage = 4;
                    Scene.tutorial.advance();
                    Scene.tutorial.step.complete();
                    break;
                }
                break;
            }
            case 16: {
                // Members get no transition here even when confirmed.
                if (confirmed && !Scene.isMember) {
                    GameState.transition(16, 0);
                    break;
                }
                break;
            }
            default: {
                // Any other non-negative state moves to (nextState, 0) whatever confirmed is;
                // states 8 and 9 above behave exactly like this.
                GameState.transition(GameState.nextState, 0);
                break;
            }
        }
    }
}
