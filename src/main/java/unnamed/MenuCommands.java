package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The commands of the pre-level hub (EventHandler ids 2 and 3), and the column of buttons that the
 * self-drawn menus share: painting, hit tests, focus moves and the events the buttons send. A menu
 * made of one column extends it and gets its key and pointer handling.
 */
abstract class MenuCommands {

    /** The focused button of the column. */
    int focus;

    /** How many buttons the column has. */
    abstract int count();

    /** The y of the column's first button. */
    abstract int top();

    /** Carries out button i. */
    abstract void select(int i);

    void keyPressed(int keyCode, int gameAction) {
        if (Geometry.isSelectKey(keyCode, gameAction)) {
            select(focus);
        } else {
            focus = moveFocus(focus, count(), gameAction);
        }
    }

    void pointerPressed(int x, int y) {
        pointerDragged(x, y);
    }

    void pointerDragged(int x, int y) {
        int i = buttonAt(count(), top(), x, y);
        if (i >= 0) {
            focus = i;
        }
    }

    void pointerReleased(int x, int y) {
        int i = buttonAt(count(), top(), x, y);
        if (i >= 0 && i == focus) {
            select(i);
        }
    }

    /** Back to level select. */
    static void handleBack() {
        StateManager.getInstance().setGameState(10);
    }

    /** On to the weapon shop. */
    static void handleNext() {
        StateManager.getInstance().setGameState(23);
    }

    static int buttonHeight() {
        return GameConfig.mainFont.getHeight() * 2;
    }

    static int buttonWidth() {
        return GameConfig.screenHeight * 2 / 3;
    }

    /** The top of two buttons that stand at the foot of the screen. */
    static int footTop() {
        int h = buttonHeight();
        return GameConfig.screenWidth - 2 * (h + (h >> 2));
    }

    /** Paints the menu background, string title centred at the top and the coins under it; returns the coins' y. */
    static int paintHeader(Graphics g, int title) {
        int w = GameConfig.screenHeight;
        g.drawImage(GameConfig.menuBackgroundImage.get(), 0, 0, 0);
        Font font = GameConfig.smallFont;
        String text = text(title);
        font.setColor(0);
        font.drawText(g, text, (w - font.getStringWidth(text)) >> 1, 4, 0);
        font = GameConfig.mainFont;
        font.setColor(0);
        int y = 8 + GameConfig.smallFont.getHeight();
        g.drawImage(GameConfig.coinImage.get(), (w >> 1) - GameConfig.coinImage.get().getWidth() - 2, y, 0);
        font.drawText(g, String.valueOf(GameConfig.screenBase), (w >> 1) + 2, y, 0);
        return y;
    }

    /** Paints labels as a centred column of buttons from y = top; the focused one is lit. */
    static void paintButtons(Graphics g, String[] labels, int top, int focus) {
        int w = buttonWidth(), h = buttonHeight(), x = (GameConfig.screenHeight - w) >> 1;
        Font font = GameConfig.mainFont;
        font.setColor(0);
        for (int i = 0; i < labels.length; i++, top += h + (h >> 2)) {
            g.setColor(i == focus ? 0xD4943A : 0x2E3B48);
            g.fillRect(x, top, w, h);
            g.setColor(0xFFFFFF);
            g.drawRect(x, top, w - 1, h - 1);
            font.drawText(g, labels[i], (GameConfig.screenHeight - font.getStringWidth(labels[i])) >> 1,
                    top + ((h - font.getHeight()) >> 1), 0);
        }
    }

    /** The index of the button of a column of count from y = top under (x, y), or -1. */
    static int buttonAt(int count, int top, int x, int y) {
        int w = buttonWidth(), h = buttonHeight(), step = h + (h >> 2);
        for (int i = 0; i < count; i++) {
            if (Geometry.isPointInRect((GameConfig.screenHeight - w) >> 1, top + i * step, w, h, x, y)) {
                return i;
            }
        }
        return -1;
    }

    /** Moves the focus of a column of count with UP/DOWN, wrapping round. */
    static int moveFocus(int focus, int count, int gameAction) {
        if (gameAction == Canvas.UP) {
            return (focus + count - 1) % count;
        }
        if (gameAction == Canvas.DOWN) {
            return (focus + 1) % count;
        }
        return focus;
    }

    /** Sends listener an event of the given type from a control with the given id. */
    static void fire(EventListener listener, int type, int id) {
        listener.onEvent(new Event(type, new Label(id), null));
    }

    /** A string of the table. */
    static String text(int index) {
        return (String) Pane.strings.elementAt(index);
    }
}
