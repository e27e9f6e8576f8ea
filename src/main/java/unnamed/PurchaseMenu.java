package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The pre-level hub (state 22): the power-ups that can turn up on the road, with their icons and
 * names, the coins, and Back (id 2, to level select) and Next (id 3, to the weapon shop), which
 * EventHandler passes to MenuCommands.
 */
final class PurchaseMenu {
    private static final LazyImage[] ICONS = { GameConfig.clusterBombIconImage,
            GameConfig.cutterIconImage, GameConfig.electricShockIconImage, GameConfig.nitroIconImage,
            GameConfig.repairIconImage, GameConfig.shieldIconImage, GameConfig.waveIconImage,
            GameConfig.jetCarIconImage };
    private EventListener listener;
    private final String[] labels = new String[2];
    private String coins;
    private int focus;

    /** Loads the icons and attaches the listener. */
    void reset() {
        for (int i = 0; i < ICONS.length; i++) {
            ICONS[i].load();
        }
        listener = new EventHandler();
    }

    /** The coins and the button labels; Next is focused. */
    void prepare() {
        coins = String.valueOf(GameConfig.screenBase);
        labels[0] = MenuCommands.text(20);
        labels[1] = MenuCommands.text(34);
        focus = 1;
    }

    private int top() {
        int h = MenuCommands.buttonHeight();
        return GameConfig.screenWidth - 2 * (h + (h >> 2));
    }

    void paint(Graphics g) {
        int w = GameConfig.screenHeight;
        g.drawImage(GameConfig.menuBackgroundImage.get(), 0, 0, 0);
        Font font = GameConfig.playerSprite;
        String title = MenuCommands.text(45);
        font.setColor(0);
        font.drawText(g, title, (w - font.getStringWidth(title)) >> 1, 4, 0);
        font = GameConfig.enemySprite;
        font.setColor(0);
        int y = 8 + GameConfig.playerSprite.getHeight();
        g.drawImage(GameConfig.coinImage.get(), (w >> 1) - GameConfig.coinImage.get().getWidth() - 2, y, 0);
        font.drawText(g, coins, (w >> 1) + 2, y, 0);
        y += font.getHeight() * 2;
        int row = (top() - y) / (ICONS.length >> 1);
        for (int i = 0; i < ICONS.length; i++) {
            int x = (i & 1) * (w >> 1) + 4, iy = y + (i >> 1) * row;
            g.drawImage(ICONS[i].get(), x, iy, 0);
            font.drawText(g, MenuCommands.text(5 + i), x + ICONS[i].get().getWidth() + 4, iy, 0);
        }
        MenuCommands.paintButtons(g, labels, top(), focus);
    }

    /** Buttons 0 and 1 send the ids 2 (back) and 3 (next). */
    private void select(int i) {
        MenuCommands.fire(listener, 0, i + 2);
    }

    void keyPressed(int keyCode, int gameAction) {
        if (Geometry.isSelectKey(keyCode, gameAction)) {
            select(focus);
        } else {
            focus = MenuCommands.moveFocus(focus, labels.length, gameAction);
        }
    }

    void pointerPressed(int x, int y) {
        pointerDragged(x, y);
    }

    void pointerDragged(int x, int y) {
        int i = MenuCommands.buttonAt(labels.length, top(), x, y);
        if (i >= 0) {
            focus = i;
        }
    }

    void pointerReleased(int x, int y) {
        int i = MenuCommands.buttonAt(labels.length, top(), x, y);
        if (i >= 0 && i == focus) {
            select(i);
        }
    }
}
