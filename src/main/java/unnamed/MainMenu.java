package unnamed;

import com.garlevel.zombieroadrash.ZombieRoadrashMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu (state 2): Play, Help, Credits (built only for language 0), Sound on/off and Exit
 * over the menu background, with the coins at the top.
 */
final class MainMenu extends MenuCommands {
    private static final int PLAY = 0, HELP = 1, CREDITS = 2, SOUND = 3, EXIT = 4;
    private int[] items;
    private String[] labels;

    /** Builds the item list for the chosen language; it may run more than once. */
    void reset() {
        boolean credits = StateManager.getInstance().languageScreen.getSelection() == 0;
        items = credits ? new int[] { PLAY, HELP, CREDITS, SOUND, EXIT } : new int[] { PLAY, HELP, SOUND, EXIT };
        labels = new String[items.length];
        activate();
    }

    /** On every entry: reload what release freed, refresh the labels and focus Play. */
    void activate() {
        GameConfig.menuBackgroundImage.load();
        for (int i = 0; i < items.length; i++) {
            labels[i] = MenuCommands.text(items[i]);
            if (items[i] == SOUND) {
                labels[i] += " " + MenuCommands.text(SoundManager.getInstance().isMuted() ? 47 : 46);
            }
        }
        focus = 0;
    }

    /** Frees the menu's images before a level loads. */
    void release() {
        GameConfig.menuBackgroundImage.release();
        ResourceManager.getInstance().clear();
    }

    int count() {
        return items.length;
    }

    int top() {
        return GameConfig.screenWidth / 3;
    }

    void paint(Graphics g) {
        g.drawImage(GameConfig.menuBackgroundImage.get(), 0, 0, 0);
        Font font = GameConfig.mainFont;
        font.setColor(0);
        g.drawImage(GameConfig.coinImage.get(), 4, 4, 0);
        font.drawText(g, String.valueOf(GameConfig.screenBase), 8 + GameConfig.coinImage.get().getWidth(), 4, 0);
        MenuCommands.paintButtons(g, labels, top(), focus);
    }

    void select(int i) {
        StateManager manager = StateManager.getInstance();
        switch (items[i]) {
            case PLAY:
                manager.setGameState(10);
                break;
            case HELP:
                manager.setGameState(7);
                break;
            case CREDITS:
                manager.setGameState(5);
                break;
            case SOUND:
                SoundManager sound = SoundManager.getInstance();
                sound.setMuted(!sound.isMuted());
                sound.play(0);
                int keep = focus;
                activate();
                focus = keep;
                break;
            default:
                ZombieRoadrashMidlet.getInstance().destroyApp(true);
        }
    }
}
