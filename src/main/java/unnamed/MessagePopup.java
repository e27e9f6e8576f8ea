/*
 * Shows a banner across the screen with two animated button markers, and steps the player through
 * a short chain of hint texts driven by pointer input. show stores the marker position and side
 * code, sets game state 17, and sizes the banner from the wrapped text; paint draws the banner
 * while it is visible. A press or release in the matching zone moves side 2 on to 5 and side 5 on
 * to 8, each time calling show with the next string. At side 8, a press on the shoot image hides
 * the banner and sets game state 3. show, paint, onSwipe and onPointerMoved return at once while
 * GameConfig.originOffset is nonzero, and onPointerPressed then does nothing; onPointerReleased
 * still acts while the banner is visible.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MessagePopup {

    private boolean visible = false;

    private Animation buttonA;

    private Animation buttonB;

    private int pressState;

    private String text;

    private Font font;

    private int boxHeight;

    /**
     * Static, so the value scaled by the latest constructor is shared by every popup.
     */
    private static int padding = 6;

    private int x;

    private int y;

    private int top;

    /**
     * Side code passed to show; 2, 5 and 8 are the values the pointer handlers react to.
     */
    private int side = 5;

    public MessagePopup(Font font) {
        this.font = font;
        // Rescales the shared padding from the base value 6 to the current screen.
        padding = GameConfig.scaleWidth(6);
    }

    public final void show(int pressState, String text, int x, int y, int side) {
        if (GameConfig.originOffset != 0) {
            return;
        }
        this.x = x;
        this.y = y;
        this.side = side;
        this.pressState = pressState;
        StateManager.getInstance().setGameState(17);
        // Centres the banner on the middle of the shoot image along screenWidth; for side 8 it
        // moves to a quarter of screenWidth instead. For example, with screenWidth 320 and an
        // image 60 high, top is 160 - 30 = 130, or 80 for side 8.
        top = (GameConfig.screenWidth >> 1) - (GameConfig.shootImage.get().getHeight() >> 1);
        if (this.side == 8) {
            top = GameConfig.screenWidth >> 2;
        }
        // If a button lookup fails, the exception is only printed, and the text and box height
        // below are still set.
        visible = true;
        try {
            buttonA = Game.getLayers().getElement(25);
            buttonA.reset();
            buttonB = Game.getLayers().getElement(26);
            buttonB.reset();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.text = text;
        // Each wrapped line takes one and a half font heights, and one padding is added for the
        // whole box. For example, 3 lines at font height 10 with padding 6 give 3 * 15 + 6 = 51.
        boxHeight = font.wrapText(this.text, GameConfig.screenHeight, -1).length * (font.getHeight() + (font.getHeight() >> 1)) + padding;
    }

    public final void paint(Graphics g) {
        if (GameConfig.originOffset != 0) {
            return;
        }
        if (!visible) {
            return;
        }
        g.setColor(0x14558C);
        g.fillRect(0, top, GameConfig.screenHeight, boxHeight);
        g.setColor(0);
        g.drawRect(-1, top, GameConfig.screenHeight + 1, boxHeight);
        // Both markers are anchored at x, y; buttonA also receives pressState.
        buttonB.draw(g, x, y, true);
        buttonA.draw(g, x, y, true, pressState, 0, 0, 0);
        font.setAlignment(0);
        font.drawTextBlock(g, text, 0, top, GameConfig.screenHeight, boxHeight, 65);
    }

    public final void onSwipe(int direction) {
        if (GameConfig.originOffset != 0) {
            return;
        }
        if (StateManager.getInstance().getGameState() == 17
                && visible) {
            // direction is compared with half of screenHeight, the same measure paint uses for the
            // banner's width. Side 5 reacts only above that half and side 2 only below it.
            if ((side == 5
                    && direction > GameConfig.screenHeight >> 1)
                    || (side == 2
                    && direction < GameConfig.screenHeight >> 1)) {
                StateManager.getInstance().setGameState(3);
            }
        }
    }

    public final void onPointerPressed(int x, int y) {
        if (GameConfig.originOffset == 0
                || visible) {
            if (GameConfig.originOffset == 0) {
                if (side == 5
                        && x > GameConfig.screenHeight >> 1 || side == 2
                        && x < GameConfig.screenHeight >> 1) {
                    // A press on the matching half hides the banner and reopens it one step on:
                    // side 2 leads to string 17 at side 5, and side 5 leads to string 19 at side
                    // 8.
                    visible = false;

                    if (side == 2) {
                        show(270, (String) Pane.strings.elementAt(17), GameConfig.screenHeight - GameConfig.menuSpacing, GameConfig.screenWidth - (GameConfig.screenWidth >> 2), 5);
                    } else if (side == 5) {
                        show(315, (String) Pane.strings.elementAt(19), GameConfig.screenHeight - (GameConfig.shootImage.get().getWidth() + (GameConfig.shootImage.get().getWidth() >> 4)) + (GameConfig.shootImage.get().getWidth() >> 1), (GameConfig.screenWidth >> 1) - (GameConfig.shootImage.get().getHeight() >> 1), 8);
                    }
                } else if (side == 8
                        && Geometry.isPointInRect(GameConfig.screenHeight - (GameConfig.shootImage.get().getWidth() + (GameConfig.shootImage.get().getWidth() >> 4)), (GameConfig.screenWidth >> 1) - (GameConfig.shootImage.get().getHeight() >> 1), GameConfig.shootImage.get().getWidth(), GameConfig.shootImage.get().getHeight(), x, y)) {
                    visible = false;
                    StateManager.getInstance().setGameState(3);
                }
            }
        }
    }

    public final void onPointerMoved(int x, int y) {
        if (GameConfig.originOffset != 0) {
            return;
        }
        if (StateManager.getInstance().getGameState() == 17
                && visible) {
            // Moving into the zone for the current side changes only the game state; visible stays
            // true, so the banner keeps being painted.
            if ((side == 5
                    && Geometry.isInRightZone(x, y))
                    || (side == 2
                    && Geometry.isInLeftZone(x, y))
                    || (side == 8
                    && Geometry.isInCenterZone(x, y))) {
                StateManager.getInstance().setGameState(3);
            }
        }
    }

    public final void onPointerReleased(int x, int y) {
        if (GameConfig.originOffset == 0
                || visible) {
            if ((side == 5
                    && Geometry.isInRightZone(x, y))
                    || (side == 2
                    && Geometry.isInLeftZone(x, y))
                    || (side == 8
                    && Geometry.isInCenterZone(x, y))) {
                visible = false;
                if (side == 2) {
                    // The next hint depends on StateManager.isTouched(): string 16 or 18 when it
                    // is false, and 17 or 19 when it is true.
                    if (!StateManager.isTouched()) {
                        show(270, (String) Pane.strings.elementAt(16), GameConfig.screenHeight - GameConfig.menuSpacing, GameConfig.screenWidth - (GameConfig.screenWidth >> 2), 5);
                    } else {
                        show(270, (String) Pane.strings.elementAt(17), GameConfig.screenHeight - GameConfig.menuSpacing, GameConfig.screenWidth - (GameConfig.screenWidth >> 2), 5);
                    }
                } else if (side == 5) {
                    if (!StateManager.isTouched()) {
                        show(315, (String) Pane.strings.elementAt(18), GameConfig.screenHeight - (GameConfig.shootImage.get().getWidth() + (GameConfig.shootImage.get().getWidth() >> 4)) + (GameConfig.shootImage.get().getWidth() >> 1), (GameConfig.screenWidth >> 1) - (GameConfig.shootImage.get().getHeight() >> 1), 8);
                    } else {
                        show(315, (String) Pane.strings.elementAt(19), GameConfig.screenHeight - (GameConfig.shootImage.get().getWidth() + (GameConfig.shootImage.get().getWidth() >> 4)) + (GameConfig.shootImage.get().getWidth() >> 1), (GameConfig.screenWidth >> 1) - (GameConfig.shootImage.get().getHeight() >> 1), 8);
                    }
                }
            }
        }
    }
}
