package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The weapon shop (state 23): rifle, SMG, shotgun and rocket, each shown as buy (with its price),
 * use or in use, then Back (id 42, to the hub) and Play (id 43). ShopCommandListener does the
 * buying; too few coins opens the "not enough coins" popup, whose OK (id 4) ButtonHandler handles.
 * Weapon states are '0' not owned, '1' owned and '2' equipped; they are saved as "weapons".
 */
final class Menu {
    private static final int[] WEAPON_IDS = { 19, 54, 66, 78 };
    private static final int[] PRICES = { 0, 400, 1500, 2000 };
    private static final LazyImage[] ICONS = { GameConfig.shootRifleImage, GameConfig.shootSmgImage,
            GameConfig.shootShotgunImage, GameConfig.shootRocketImage };
    private static StringBuffer states = new StringBuffer("2000");
    /** Coins were spent and must be saved. */
    boolean changed;
    /** The page list of a menu-file shop; this shop shows every weapon on one page. */
    private final Vector pages = new Vector();
    private EventListener listener, popupListener;
    private boolean pending;
    private final String[] labels = new String[2];
    private int focus;

    Menu() {
        byte[] saved = Geometry.loadRecord("weapons");
        if (saved != null) {
            states = new StringBuffer(new String(saved));
        }
        GameConfig.selectedIndex = states.toString().indexOf('2');
    }

    static char stateAt(int i) {
        return states.charAt(i);
    }

    /** Sets weapon i to c; equipping it unequips the weapon that was equipped. */
    void setState(int i, char c) {
        if (c == '2') {
            int old = states.toString().indexOf('2');
            if (old >= 0) {
                states.setCharAt(old, '1');
            }
        }
        states.setCharAt(i, c);
        Geometry.saveRecord("weapons", states.toString().getBytes());
    }

    static Vector getPages(Menu m) {
        return m.pages;
    }

    static void setPending(Menu m, boolean pending) {
        m.pending = pending;
    }

    /** Builds the "not enough coins" popup. */
    void rebuild() {
        popupListener = new ButtonHandler(this);
    }

    /** Closes the popup; the shop stays. */
    void close() {
        popupListener = null;
    }

    /** After leaving: saves the coins if some were spent, and the weapons. */
    void refresh() {
        if (changed) {
            Geometry.saveRecord(StateManager.xpKey, String.valueOf(GameConfig.screenBase).getBytes());
            changed = false;
        }
        Geometry.saveRecord("weapons", states.toString().getBytes());
        listener = null;
    }

    void reset() {
        for (int i = 0; i < ICONS.length; i++) {
            ICONS[i].load();
        }
        listener = new ShopCommandListener(this);
        pending = false;
    }

    void prepare() {
        labels[0] = MenuCommands.text(20);
        labels[1] = MenuCommands.text(21);
        focus = 5;
    }

    /** A row fits the icon and button, but the four rows must end above Back and Play. */
    private int rowHeight() {
        return Math.min(Math.max(ICONS[0].get().getHeight(), GameConfig.buyButtonImage.get().getHeight()) + 6,
                (MenuCommands.footTop() - listTop()) >> 2);
    }

    private int listTop() {
        return 12 + GameConfig.smallFont.getHeight() + GameConfig.mainFont.getHeight();
    }

    void paint(Graphics g) {
        int w = GameConfig.screenHeight, row = rowHeight();
        MenuCommands.paintHeader(g, 36);
        Font font = GameConfig.mainFont;
        for (int i = 0; i < 4; i++) {
            int y = listTop() + i * row;
            if (i == focus) {
                g.setColor(0xD4943A);
                g.drawRect(2, y, w - 5, row - 2);
            }
            g.drawImage(ICONS[i].get(), 6, y + ((row - ICONS[i].get().getHeight()) >> 1), 0);
            font.drawText(g, MenuCommands.text(40 + i), 10 + ICONS[i].get().getWidth(), y + ((row - font.getHeight()) >> 1), 0);
            char state = stateAt(i);
            Image button = (state == '0' ? GameConfig.buyButtonImage : state == '1' ? GameConfig.useButtonImage
                    : GameConfig.usedButtonImage).get();
            String text = state == '0' ? MenuCommands.text(37) + " " + PRICES[i] : MenuCommands.text(state == '1' ? 38 : 39);
            int bx = w - button.getWidth() - 6, by = y + ((row - button.getHeight()) >> 1);
            g.drawImage(button, bx, by, 0);
            font.drawText(g, text, bx + ((button.getWidth() - font.getStringWidth(text)) >> 1),
                    by + ((button.getHeight() - font.getHeight()) >> 1), 0);
        }
        MenuCommands.paintButtons(g, labels, MenuCommands.footTop(), focus - 4);
        if (pending) {
            int h = GameConfig.screenWidth, fh = font.getHeight();
            g.setColor(0x1B2330);
            g.fillRect(w >> 3, (h >> 1) - fh * 4, w - (w >> 2), fh * 7);
            g.setColor(0xFFFFFF);
            g.drawRect(w >> 3, (h >> 1) - fh * 4, w - (w >> 2) - 1, fh * 7 - 1);
            String text = MenuCommands.text(26);
            font.drawText(g, text, (w - font.getStringWidth(text)) >> 1, (h >> 1) - fh * 3, 0);
            MenuCommands.paintButtons(g, new String[] { MenuCommands.text(44) }, h >> 1, 0);
        }
    }

    /** Focus 0 to 3 are the weapons (item events), 4 and 5 Back and Play (action events). */
    private void select(int i) {
        if (i < 4) {
            MenuCommands.fire(listener, 4, WEAPON_IDS[i]);
        } else {
            MenuCommands.fire(listener, 0, i == 4 ? 42 : 43);
        }
    }

    /** The focus index under (x, y), or -1. */
    private int itemAt(int x, int y) {
        int i = (y - listTop()) / rowHeight();
        if (y >= listTop() && i < 4) {
            return i;
        }
        i = MenuCommands.buttonAt(2, MenuCommands.footTop(), x, y);
        return i < 0 ? -1 : i + 4;
    }

    void keyPressed(int keyCode, int gameAction) {
        if (Geometry.isSelectKey(keyCode, gameAction)) {
            if (pending) {
                MenuCommands.fire(popupListener, 0, 4);
            } else {
                select(focus);
            }
        } else if (!pending) {
            focus = MenuCommands.moveFocus(focus, 6, gameAction);
        }
    }

    void pointerPressed(int x, int y) {
        pointerDragged(x, y);
    }

    void pointerDragged(int x, int y) {
        int i = itemAt(x, y);
        if (!pending && i >= 0) {
            focus = i;
        }
    }

    void pointerReleased(int x, int y) {
        if (pending) {
            if (MenuCommands.buttonAt(1, GameConfig.screenWidth >> 1, x, y) == 0) {
                MenuCommands.fire(popupListener, 0, 4);
            }
        } else {
            int i = itemAt(x, y);
            if (i >= 0 && i == focus) {
                select(i);
            }
        }
    }
}
