package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The level grid of level select: pages of 3 x 4 level boxes with the level number, the stars won
 * (medalTypes holds one digit per level) and a lock on levels not yet unlocked. Arrow keys move
 * the selection; a horizontal swipe turns the page; tapping the selected box again plays it.
 */
final class LevelGrid {
    static final int levelCount = 30;
    private static final int COLUMNS = 3, PER_PAGE = 12;
    /** Number of unlocked levels, which can be selected. */
    static int itemCount;
    int selectedIndex;
    public StringBuffer medalTypes = new StringBuffer();
    /** The 1-based level just completed, 0 if none. */
    int lastLevel;
    private final int width, height;
    private int page, downX, downIndex = -1, dragX;

    LevelGrid(int width, int height) {
        this.width = width;
        this.height = height;
    }

    void reset() {
        medalTypes.setLength(0);
        lastLevel = 0;
    }

    /** On entering level select: count the unlocked levels and select the next one to play. */
    void refresh() {
        itemCount = Math.min(Challenge.unlockedLevel, levelCount);
        int index = lastLevel > 0 ? lastLevel : Selection.level >= 0 ? Selection.level : GameConfig.originOffset;
        select(Math.max(0, Math.min(index, itemCount - 1)));
    }

    private void select(int index) {
        selectedIndex = index;
        setPage(index / PER_PAGE);
    }

    private void setPage(int value) {
        page = value;
        PageIndicator.current = value;
    }

    private int rowStep() {
        int h = GameConfig.levelBoxImage.get().getHeight();
        return h + (h >> 3);
    }

    private int top() {
        int h = GameConfig.levelBoxImage.get().getHeight();
        return (height >> 1) - (((h << 2) + (h >> 1)) >> 1);
    }

    void paint(Graphics g) {
        Image box = GameConfig.levelBoxImage.get();
        int cell = width / COLUMNS, bw = box.getWidth(), bh = box.getHeight(), top = top();
        Font font = GameConfig.mainFont;
        for (int k = 0; k < PER_PAGE; k++) {
            int i = page * PER_PAGE + k;
            if (i >= levelCount) {
                break;
            }
            int x = (k % COLUMNS) * cell + ((cell - bw) >> 1) + dragX, y = top + (k / COLUMNS) * rowStep();
            g.drawImage(box, x, y, 0);
            if (i >= itemCount) {
                g.drawImage(GameConfig.imgLock.get(), x + (bw >> 1), y + (bh >> 1), Graphics.HCENTER | Graphics.VCENTER);
            } else {
                String number = String.valueOf(i + 1);
                font.drawText(g, number, x + ((bw - font.getStringWidth(number)) >> 1), y + (bh >> 3), 0);
                int medal = i < medalTypes.length() ? medalTypes.charAt(i) - '0' : 0;
                for (int s = 0; s < 3; s++) {
                    Image star = GameConfig.starImages[s < medal ? 1 : 0].get();
                    g.drawImage(star, x + s * bw / 3 + ((bw / 3 - star.getWidth()) >> 1), y + bh - star.getHeight() - 2, 0);
                }
            }
            if (i == selectedIndex) {
                g.drawImage(GameConfig.selectionImage.get(), x + (bw >> 1), y + (bh >> 1), Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        PageIndicator.paint(g, width >> 1, top + (PER_PAGE / COLUMNS) * rowStep(), pages());
    }

    private int pages() {
        return (levelCount + PER_PAGE - 1) / PER_PAGE;
    }

    /** Key input (keyCode, gameAction): the arrows move the selection among unlocked levels. */
    void onPress(int keyCode, int gameAction) {
        int index = selectedIndex;
        if (gameAction == Canvas.LEFT) {
            index--;
        } else if (gameAction == Canvas.RIGHT) {
            index++;
        } else if (gameAction == Canvas.UP) {
            index -= COLUMNS;
        } else if (gameAction == Canvas.DOWN) {
            index += COLUMNS;
        }
        if (index >= 0 && index < itemCount) {
            select(index);
        }
    }

    /** The level of the box under (x, y) on the current page, or -1. */
    private int boxAt(int x, int y) {
        Image box = GameConfig.levelBoxImage.get();
        int cell = width / COLUMNS;
        for (int k = 0; k < PER_PAGE; k++) {
            if (Geometry.isPointInRect((k % COLUMNS) * cell + ((cell - box.getWidth()) >> 1),
                    top() + (k / COLUMNS) * rowStep(), box.getWidth(), box.getHeight(), x, y)) {
                int i = page * PER_PAGE + k;
                return i < levelCount ? i : -1;
            }
        }
        return -1;
    }

    void onDown(int x, int y) {
        downX = x;
        downIndex = boxAt(x, y);
        dragX = 0;
    }

    void onDrag(int x) {
        dragX = x - downX;
    }

    /** A swipe of a sixth of the width turns the page; a tap selects, a second tap plays. */
    void onRelease(int x, int y) {
        dragX = 0;
        int dx = x - downX;
        if (dx < -width / 6 && page + 1 < pages()) {
            setPage(page + 1);
        } else if (dx > width / 6 && page > 0) {
            setPage(page - 1);
        } else {
            int i = boxAt(x, y);
            if (i >= 0 && i == downIndex && i < itemCount) {
                if (i == selectedIndex) {
                    GameConfig.originOffset = i;
                    StateManager.getInstance().setGameState(22);
                } else {
                    selectedIndex = i;
                }
            }
        }
    }
}
