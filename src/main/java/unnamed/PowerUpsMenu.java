package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The pre-level hub (state 22): the power-ups that can turn up on the road, with their icons and
 * names, the coins, and Back (id 2, to level select) and Next (id 3, to the weapon shop), which
 * EventHandler passes to MenuCommands.
 */
final class PowerUpsMenu extends MenuCommands {
    private static final LazyImage[] ICONS = { GameConfig.clusterBombIconImage,
            GameConfig.cutterIconImage, GameConfig.electricShockIconImage, GameConfig.nitroIconImage,
            GameConfig.repairIconImage, GameConfig.shieldIconImage, GameConfig.waveIconImage,
            GameConfig.jetCarIconImage };
    private EventListener listener;
    private final String[] labels = new String[2];

    /** Loads the icons and attaches the listener. */
    void reset() {
        for (int i = 0; i < ICONS.length; i++) {
            ICONS[i].load();
        }
        listener = new EventHandler();
    }

    /** The button labels; Next is focused. */
    void prepare() {
        labels[0] = MenuCommands.text(20);
        labels[1] = MenuCommands.text(34);
        focus = 1;
    }

    int count() {
        return labels.length;
    }

    int top() {
        return MenuCommands.footTop();
    }

    void paint(Graphics g) {
        int w = GameConfig.screenHeight;
        int y = MenuCommands.paintHeader(g, 45);
        Font font = GameConfig.mainFont;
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
    void select(int i) {
        MenuCommands.fire(listener, 0, i + 2);
    }
}
