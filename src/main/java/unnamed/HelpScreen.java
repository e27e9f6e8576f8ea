package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The help screen (state 7): a title over the scrolling how-to-play text, and "Back" at the bottom
 * right. Its key method takes (gameAction, keyCode), and it also receives the main menu's keys, so
 * it acts only in state 7.
 */
final class HelpScreen {
    private final StateManager owner;
    private final Font titleFont;
    private final ScrollableTextBox textBox;
    private final int top, bar;

    HelpScreen(StateManager owner, Font titleFont, Font textFont, LazyImage arrow) {
        this.owner = owner;
        this.titleFont = titleFont;
        top = titleFont.getHeight() + 4;
        bar = textFont.getHeight() * 2;
        textBox = new ScrollableTextBox(MenuCommands.text(24), textFont, GameConfig.screenHeight,
                GameConfig.screenWidth - top - bar, arrow.get(), 0);
        arrow.release();
    }

    void paint(Graphics g) {
        int w = GameConfig.screenHeight, h = GameConfig.screenWidth;
        g.setColor(0);
        g.fillRect(0, 0, w, h);
        String title = MenuCommands.text(23);
        titleFont.setColor(0);
        titleFont.drawText(g, title, (w - titleFont.getStringWidth(title)) >> 1, 2, 0);
        textBox.paint(g, 0, top);
        Font font = GameConfig.mainFont;
        String back = MenuCommands.text(20);
        font.setColor(0);
        font.drawText(g, back, w - font.getStringWidth(back) - 4, h - bar + ((bar - font.getHeight()) >> 1), 0);
    }

    void keyPressed(int gameAction, int keyCode) {
        if (owner.getGameState() != 7) {
            return;
        }
        if (Geometry.isRightSoftKey(keyCode) || keyCode == PlatformKeys.clearKey) {
            owner.setGameState(2);
        } else {
            textBox.onKey(gameAction);
        }
    }

    /** A tap on the bottom-right corner goes back; other taps scroll. */
    void pointerPressed(int x, int y) {
        if (x > GameConfig.screenHeight * 2 / 3 && y > GameConfig.screenWidth - bar) {
            owner.setGameState(2);
        } else {
            textBox.onPointerPressed(x, y);
        }
    }

    void pointerDragged(int x, int y) {
        textBox.onPointerDragged(x, y);
    }
}
