package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The game-over box over the frozen world (states 6 and 8): a title, the coins, and Retry (id 2)
 * and Home (id 3), which MenuNavigationHandler carries out.
 */
final class LoseMenu extends MenuCommands {
    private EventListener listener;
    private String title;
    private final String[] labels = new String[2];

    void reset() {
        listener = new MenuNavigationHandler(this);
        focus = 0;
    }

    /** The title of state 6 or 8 and the button labels of the current language. */
    void prepare() {
        title = MenuCommands.text(StateManager.getInstance().getGameState() == 8 ? 31 : 27);
        labels[0] = MenuCommands.text(32);
        labels[1] = MenuCommands.text(33);
    }

    /** Frees what the box loaded once a button has been used. */
    void dispose() {
        GameConfig.coinImage.release();
        listener = null;
    }

    int count() {
        return labels.length;
    }

    int top() {
        return GameConfig.screenWidth >> 1;
    }

    void paint(Graphics g) {
        int w = GameConfig.screenHeight, h = GameConfig.screenWidth, fh = GameConfig.mainFont.getHeight();
        g.setColor(0x1B2330);
        g.fillRect(w >> 3, top() - fh * 5, w - (w >> 2), fh * 10);
        Font font = GameConfig.smallFont;
        font.setColor(0);
        font.drawText(g, title, (w - font.getStringWidth(title)) >> 1, top() - fh * 4, 0);
        String coins = String.valueOf(GameConfig.screenBase);
        font = GameConfig.mainFont;
        int cw = GameConfig.coinImage.get().getWidth() + 4 + font.getStringWidth(coins);
        g.drawImage(GameConfig.coinImage.get(), (w - cw) >> 1, top() - fh * 2, 0);
        font.drawText(g, coins, ((w - cw) >> 1) + cw - font.getStringWidth(coins), top() - fh * 2, 0);
        MenuCommands.paintButtons(g, labels, top(), focus);
    }

    /** Buttons 0 and 1 send the ids 2 (retry) and 3 (home). */
    void select(int i) {
        MenuCommands.fire(listener, 0, i + 2);
    }
}
