/*
 * Shows a won level (state 9). loadIcons runs first: it registers images in ResourceManager slots, loads
 * the menu window, the title animation and the item height, and attaches a MenuCommandListener.
 * buildButtons then writes screenBase into label 8, lays out the window and creates three
 * MenuItems spaced down the screen. paint draws the window and title, and the buttons only once
 * the title reports active. Pointer and key input go straight to the window, and close disposes it
 * and clears every registered resource.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class LevelCompleteScreen {

    private Cursor menuWindow;
    private Animation title;
    /**
     * menuY is the top of child container 1 and, together with half of itemHeight, sets the
     * title's vertical position.
     */
    int menuY, itemHeight;
    private Vector buttons = new Vector();

    public final void prepare() {
        Label l = (Label) Bounds.findChild(menuWindow, 8);
        l.setText(GameConfig.screenBase + "");
        Bounds.layout(menuWindow);
        buttons.removeAllElements();
        final ModuleObject mi = (ModuleObject) ShapeDrawer.findElementById(Game.getLayers(), 2583);

        final int height = mi.getRightInset();
        // Items start at half the screen width minus twice the item size and step by twice the
        // size. Screen width 240 and size 20 give y values 80, 120 and 160.
        int y = (GameConfig.screenWidth >> 1) - (height << 1);
        for (int i = 0; i < 3; ++i) {
            final MedalItem item = new MedalItem(this, y);
            y += height << 1;

            // The unlocked value is turned into an int through string concatenation and parseInt.
            // Each item whose index is below it is marked locked, and the first item starts
            // selected.
            if (i < Integer.parseInt("" + Challenge.getMedalType())) {
                item.setLocked(true);
            }
            if (i == 0) {
                item.setSelected(true);
            }
            buttons.addElement(item);
        }
    }

    public final void reset() {
        // Slot 0 is registered twice, first with the enemy sprite and then with the small button
        // image.
        ResourceManager.getInstance().register(0, GameConfig.mainFont);

        ResourceManager.getInstance().register(0, GameConfig.buttonSmallImage.get());
        ResourceManager.getInstance().register(1, GameConfig.buttonSmallSelectedImage.get());

        ResourceManager.getInstance().register(2, StateManager.getInstance().loadImage("i_home.png"));
        ResourceManager.getInstance().register(3, StateManager.getInstance().loadImage("i_replay.png"));
        ResourceManager.getInstance().register(4, StateManager.getInstance().loadImage("i_next1.png"));

        ResourceManager.getInstance().register(5, GameConfig.coinImage.get());

        try {
            // The title is cleared first, so a failure leaves it null instead of keeping a
            // previous animation.
            title = null;
            title = Game.getLayers().getElement(19);
            title.reset();
            final ModuleObject menuItem = (ModuleObject) ShapeDrawer.findElementById(Game.getLayers(), 2582);
            itemHeight = menuItem.getRightInset();
            menuWindow = Bounds.loadMenu(AnimationAsset.openResource("/menuwin.menuex"), 240, 320, GameConfig.screenHeight, GameConfig.screenWidth, false);
            menuY = Bounds.findChild(menuWindow, 1).getY();

            // From originOffset 29 on, image control 5 is hidden and the spacing of containers 0
            // and 2 changes.
            if (GameConfig.originOffset >= 29) {
                final ImageControl imageControl = (ImageControl) Bounds.findChild(menuWindow, 5);
                imageControl.setVisible(false);

                final Cursor container1 = (Cursor) Bounds.findChild(menuWindow, 0);
                container1.setSpacing(2);

                final Cursor container2 = (Cursor) Bounds.findChild(menuWindow, 2);
                container2.setSpacing(3);
            }

            menuWindow.setListener(new MenuCommandListener(this));

        } catch (Exception e) {
        // Any failure is only printed; fields assigned before it keep their values.
        e.printStackTrace();
        }
    }

    public final void close() {
        menuWindow.dispose();
        ResourceManager.getInstance().clear();
    }

    public final void paint(Graphics g) {
        menuWindow.paint(g);
        title.draw(g, GameConfig.screenHeight >> 1, menuY + (itemHeight >> 1), false);
        // When an item's level exceeds the unlocked count, the next item is selected if it is not
        // locked and more than i + 1 levels are unlocked.
        if (title.isFinished()) {
            for (int i = 0; i < buttons.size(); i++) {
                final MedalItem mi = (MedalItem) buttons.elementAt(i);
                mi.paint(g);
                final int pos = mi.getLevel();
                if (pos > Integer.parseInt(Challenge.getMedalType() + "")) {
                    if ((i + 1) < buttons.size()) {
                        if (!((MedalItem) buttons.elementAt(i + 1)).isLocked()) {
                            if (Integer.parseInt(Challenge.getMedalType() + "") > i + 1) {
                                ((MedalItem) buttons.elementAt(i + 1)).setSelected(true);
                            }
                        }
                    }
                }
            }
        }

    }

    public final void pointerPressed(int x, int y) {
        menuWindow.handlePress(x, y);

    }

    public final void pointerDragged(int x, int y) {
        menuWindow.handleDrag(x, y);
    }

    public final void pointerReleased(int x, int y) {
        menuWindow.handleRelease(x, y);
    }

    public final void keyPressed(int keyCode, int gameAction) {
        menuWindow.handleKey(keyCode, gameAction);
    }
}
