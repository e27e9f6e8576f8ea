package unnamed;

import com.garlevel.zombieroadrash.ZombieRoadrashMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Asks the player to like the game (states 18 and 19) before the splash screen. likedState counts
 * the launches (saved as "liked"): StateManager asks at counts 0, 2, 4, 6 and 9, and 10 means never
 * again. Liking opens the page named by the optional application property Like-URL, so the prompt
 * also works with no network.
 */
final class LikePrompt extends SoftKeyPanel implements SoftKeyListener {
    static int likedState;
    static LikePrompt screen;

    private LikePrompt() {
        super(GameConfig.fbLikeImage, GameConfig.cancelIcon);
        setListener(this);
    }

    /** Called by the paint of state 18: builds the prompt and shows it. */
    static void open() {
        screen = new LikePrompt();
        StateManager.getInstance().setGameState(19);
    }

    /** The player likes the game: never ask again, open the page if there is one, go on. */
    static void accept() {
        likedState = 10;
        String url = ZombieRoadrashMidlet.getInstance().getAppProperty("Like-URL");
        if (url != null) {
            try {
                ZombieRoadrashMidlet.getInstance().platformRequest(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        next();
    }

    /** Counts this launch and goes on to the splash screen. */
    static void proceed() {
        if (likedState < 10) {
            likedState++;
        }
        next();
    }

    private static void next() {
        Geometry.saveRecord("liked", String.valueOf(likedState).getBytes());
        StateManager.getInstance().setGameState(16);
        screen = null;
    }

    public final void onSoftKey(int key) {
        if (key == 0) {
            accept();
        } else {
            proceed();
        }
    }

    protected final void paintContent(Graphics g) {
        int w = GameConfig.screenHeight, h = GameConfig.screenWidth;
        g.setColor(0x1B2330);
        g.fillRect(0, 0, w, h);
        g.drawImage(GameConfig.likeBannerImage.get(), w >> 1, h >> 2, Graphics.HCENTER | Graphics.TOP);
        String text = MenuCommands.text(25);
        font.setColor(0);
        font.drawText(g, text, (w - font.getStringWidth(text)) >> 1, (h >> 2) + GameConfig.likeBannerImage.get().getHeight() + font.getHeight(), 0);
    }

    /** The cancel icon shows its pressed look while it is held. */
    public final void drawSoftKeys(Graphics g) {
        rightItem = pressed && selectedSide == 2 ? GameConfig.cancelPopupIcon : GameConfig.cancelIcon;
        super.drawSoftKeys(g);
    }

    /** The select key likes. */
    protected final void onKeyPressed(int keyCode, int gameAction) {
        if (gameAction == Canvas.FIRE) {
            accept();
        }
    }

    /** A tap on the banner likes. */
    protected final void onPointerReleased(int x, int y) {
        int bw = GameConfig.likeBannerImage.get().getWidth(), bh = GameConfig.likeBannerImage.get().getHeight();
        if (Geometry.isPointInRect((GameConfig.screenHeight - bw) >> 1, GameConfig.screenWidth >> 2, bw, bh, x, y)) {
            accept();
        }
    }
}
