/*
 * Drives the game through its menus in MicroEmulator with keys, taps and drags, then checks states
 * and fields read by reflection. Each test starts the game afresh and walks to the main menu or
 * the shop through the Game helper. Values are read and set on GameConfig statics and on screens
 * held by the StateManager, and record stores are read back to check what was saved.
 */
package com.garlevel.zombieroadrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.garlevel.Emulator;
import com.garlevel.Game;

/** From the main menu into a level: the screens of states 2, 10, 22, 23, 15/20, 5 and 7. */
public class MenusTest {

    /**
     * The Class object, so Emulator.get and set reach GameConfig's static fields.
     */
    private static Object config() throws Exception {
        return Emulator.type("unnamed.GameConfig");
    }

    private static int configInt(String field) throws Exception {
        return ((Integer) Emulator.get(config(), field)).intValue();
    }

    private static Object screen(String field) throws Exception {
        return Emulator.get(Game.manager(), field);
    }

    /**
     * Reads the first record of an existing store as text; opening with false fails if the store
     * was never saved.
     */
    private static String record(String name) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(name, false);
        String value = new String(rs.getRecord(1));
        rs.closeRecordStore();
        return value;
    }

    /**
     * Four equal drag steps, 30 ms apart; from 150 to 100 they land at 138, 125, 113 and 100, as
     * the integer division truncates toward zero.
     */
    private static void drag(int x, int y, int toY) throws Exception {
        Emulator.display().pointerPressed(x, y);
        for (int i = 1; i <= 4; i++) {
            Thread.sleep(30);
            Emulator.display().pointerDragged(x, y + (toY - y) * i / 4);
        }
        Emulator.display().pointerReleased(x, toY);
        Thread.sleep(100);
    }

    private static int scrollY(Object screen) throws Exception {
        // The scroll offset of the screen's text box, which goes negative as the text moves up.
        return ((Integer) Emulator.get(Emulator.get(screen, "textBox"), "scrollY")).intValue();
    }

    /** The states seen until play (3) or its tutorial popup (17) comes, or 20 s pass. */
    private static Vector trace() throws Exception {
        Vector seen = new Vector();
        for (int i = 0; i < 2000 && !seen.contains(Integer.valueOf(3)) && !seen.contains(Integer.valueOf(17)); i++) {
            Integer state = Integer.valueOf(Game.state());
            // Only changes are kept, so a state held across many samples appears once and the
            // result reads as a path.
            if (seen.isEmpty() || !seen.lastElement().equals(state)) {
                seen.addElement(state);
            }
            Thread.sleep(10);
        }
        return seen;
    }

    @Test
    public void mainMenuOpensLevelSelectHelpAndCreditsByKeysAndTapsAndClosingSaves() throws Exception {
        Game.toMainMenu();
        // Down then Fire picks the second main-menu entry, which opens state 7.
        Emulator.key(Game.DOWN);
        Emulator.key(Game.FIRE);
        Game.await(7);
        Emulator.key(Game.RIGHT_SOFT);
        Game.await(2);
        Emulator.tap(88, 145); // Credits, the third button
        Game.await(5);
        Emulator.key(Game.RIGHT_SOFT);
        Game.await(2);
        Emulator.tap(88, 85); // Play
        Game.await(10);
        Emulator.key(Game.LEFT_SOFT);
        Game.await(2);
        // These values are set just before closing, so the records can only match if destroyApp
        // writes them: screenBase to xp and originOffset to Continuelevel.
        Emulator.set(config(), "screenBase", Integer.valueOf(777));
        Emulator.set(config(), "originOffset", Integer.valueOf(4));
        MIDletBridge.getMIDletAccess().destroyApp(true); // as MicroEmulator does when its window closes
        assertEquals("777", record("xp"));
        assertEquals("4", record("Continuelevel"));
    }

    @Test
    public void levelSelectMovesByArrowsTapsAndSwipesAndPlaysOnlyUnlockedLevels() throws Exception {
        Game.toMainMenu();
        Emulator.set(Emulator.type("unnamed.Challenge"), "unlockedLevel", Integer.valueOf(2));
        Emulator.key(Game.FIRE);
        Game.await(10);
        Object grid = Emulator.get(screen("medalPanel"), "medalData");
        // levelCount is static on the grid's class, so it is read through the class.
        assertEquals(Integer.valueOf(30), Emulator.get(grid.getClass(), "levelCount"));
        Emulator.key(Game.RIGHT);
        assertEquals(Integer.valueOf(1), Emulator.get(grid, "selectedIndex"));
        Emulator.key(Game.RIGHT); // level 3 is locked
        assertEquals(Integer.valueOf(1), Emulator.get(grid, "selectedIndex"));
        Emulator.tap(145, 40); // a locked box
        Emulator.tap(145, 40);
        // Two taps on a locked box leave the level select open.
        assertEquals(10, Game.state());
        Emulator.tap(29, 40); // level 1: select
        assertEquals(Integer.valueOf(0), Emulator.get(grid, "selectedIndex"));
        // A drag from x 150 to 30 is a left swipe and turns to page 1.
        Emulator.display().pointerPressed(150, 120); // swipe left: next page
        Emulator.display().pointerDragged(90, 120);
        Emulator.display().pointerReleased(30, 120);
        Thread.sleep(100);
        assertEquals(Integer.valueOf(1), Emulator.get(grid, "page"));
        Emulator.key(Game.LEFT_SOFT);
        Game.await(2);
        Emulator.key(Game.FIRE);
        Game.await(10);
        Emulator.key(Game.RIGHT);
        Emulator.key(Game.FIRE);
        Game.await(22);
        // Playing the second level leaves originOffset at 1.
        assertEquals(1, configInt("originOffset"));
    }

    @Test
    public void hubGoesBackToLevelSelectAndOnToTheShop() throws Exception {
        Game.toMainMenu();
        Emulator.tap(88, 85);
        Game.await(10);
        Emulator.tap(29, 40); // the selected level 1, tapped again
        Game.await(22);
        Emulator.key(Game.UP); // Next is focused; up focuses Back
        Emulator.key(Game.FIRE);
        Game.await(10);
        Emulator.key(Game.FIRE);
        Game.await(22);
        Emulator.tap(88, 202); // Next
        Game.await(23);
        Emulator.tap(88, 172); // Back
        Game.await(22);
        Emulator.tap(88, 172);
        Game.await(10);
    }

    @Test
    public void weaponShopBuysWithEnoughCoinsEquipsAgainAndPlaysWithTheEquippedWeapon() throws Exception {
        Game.toShop();
        Object shop = screen("weaponShop");
        Emulator.key(Game.DOWN); // from Play to the rifle
        Emulator.key(Game.DOWN); // the SMG, 400
        Emulator.key(Game.FIRE);
        // The first buy shows a popup, under which the next key is ignored until Fire closes it.
        assertEquals(Boolean.TRUE, Emulator.get(shop, "pending"));
        Emulator.key(Game.DOWN); // ignored under the popup
        Emulator.key(Game.FIRE); // OK
        assertEquals(Boolean.FALSE, Emulator.get(shop, "pending"));
        Emulator.set(config(), "screenBase", Integer.valueOf(1600));
        // With 1600 coins, Fire now buys the 400 SMG and leaves 1200.
        Emulator.key(Game.FIRE);
        assertEquals(1200, configInt("screenBase"));
        assertEquals("1200", Emulator.get(shop.getClass(), "states").toString());
        Emulator.tap(150, 110); // the shotgun, 1500: too few coins
        assertEquals(Boolean.TRUE, Emulator.get(shop, "pending"));
        Emulator.tap(88, 120); // OK
        assertEquals(Boolean.FALSE, Emulator.get(shop, "pending"));
        Emulator.tap(150, 45); // the rifle, owned: equipped again
        // Equipping the owned rifle changes the states string from 1200 to 2100 without spending
        // coins.
        assertEquals("2100", Emulator.get(shop.getClass(), "states").toString());
        assertEquals(0, configInt("selectedIndex"));
        Emulator.tap(150, 75); // the SMG again
        assertEquals(1, configInt("selectedIndex"));
        assertEquals(1200, configInt("screenBase"));
        Emulator.tap(88, 172); // Back saves the coins
        Game.await(22);
        assertEquals("1200", record("xp"));
        Emulator.key(Game.FIRE);
        Game.await(23);
        Emulator.tap(88, 202); // Play
        Game.await(15);
        // The SMG chosen in the shop is still selected once loading starts.
        assertEquals(1, configInt("selectedIndex"));
    }

    @Test
    public void loadingLeadsThroughReadyToPlayAndOnLevelOneStraightToPlay() throws Exception {
        Game.toShop();
        Emulator.key(Game.FIRE);
        Vector seen = trace();
        // Level 1 goes from loading straight to play, skipping state 20.
        assertEquals(Integer.valueOf(15), seen.firstElement());
        assertFalse(seen.contains(Integer.valueOf(20)));
        assertTrue(seen.contains(Integer.valueOf(3)) || seen.contains(Integer.valueOf(17))); // the first hint may come at once
        Game.toMainMenu();
        Game.startLevel2();
        seen = trace();
        // Level 2 passes loading, the ready screen and play, in that order and nothing else.
        assertEquals("[15, 20, 3]", seen.toString());
    }

    @Test
    public void creditsAndHelpScrollByKeysAndDragsAndGoBackToTheMainMenu() throws Exception {
        Game.toMainMenu();
        Emulator.tap(88, 115); // Help
        Game.await(7);
        Object help = screen("helpScreen");
        // Keys and drags both scroll help: one Down makes scrollY negative, and dragging up 50 px
        // moves it further.
        Emulator.key(Game.DOWN);
        assertTrue(scrollY(help) < 0);
        int y = scrollY(help);
        drag(88, 150, 100);
        assertTrue(scrollY(help) < y);
        Emulator.tap(170, 215); // Back
        Game.await(2);
        Emulator.key(Game.DOWN);
        Emulator.key(Game.DOWN);
        Emulator.key(Game.FIRE);
        Game.await(5);
        Object credits = screen("creditsMenu");
        // The credits screen scrolls the same way.
        Emulator.key(Game.DOWN);
        assertTrue(scrollY(credits) < 0);
        y = scrollY(credits);
        drag(88, 150, 100);
        assertTrue(scrollY(credits) < y);
        Emulator.tap(170, 215); // MENU
        Game.await(2);
    }
}
