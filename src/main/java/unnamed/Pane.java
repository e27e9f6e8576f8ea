package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The language chooser (state 24) and the holder of the string table of the chosen language.
 * Language 0 is loaded at once, so the strings are there before anything is chosen. Choosing a
 * language sends an item event to ItemUseHandler, which calls useItem.
 */
final class Pane extends MenuCommands {
    public static Vector strings = new Vector();
    private static final String FILE = "text.bin";
    /** The languages of the string table, in its order. */
    private static final String[] LANGUAGES = { "English" };
    private final EventListener listener = new ItemUseHandler(this);
    private int selection;

    Pane() {
        load(0);
    }

    private static void load(int language) {
        strings.removeAllElements();
        new StringTable().loadStrings(strings, FILE, language);
    }

    int getSelection() {
        return selection;
    }

    /** Switches to language id and goes on to the like prompt or the splash screen. */
    void useItem(int id) {
        selection = id;
        load(id);
        GameConfig.loadTexts();
        StateManager.getInstance().loadLikedState();
    }

    int count() {
        return LANGUAGES.length;
    }

    int top() {
        return GameConfig.screenWidth / 3;
    }

    void select(int i) {
        MenuCommands.fire(listener, 4, i);
    }

    void paint(Graphics g) {
        g.setColor(0x1B2330);
        g.fillRect(0, 0, GameConfig.screenHeight, GameConfig.screenWidth);
        Font font = GameConfig.smallFont;
        String title = MenuCommands.text(48);
        font.setColor(0);
        font.drawText(g, title, (GameConfig.screenHeight - font.getStringWidth(title)) >> 1,
                top() - font.getHeight() * 2, 0);
        MenuCommands.paintButtons(g, LANGUAGES, top(), focus);
    }
}
