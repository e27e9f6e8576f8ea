/*
 * Plays levels of the running game and checks driving, map objects, weapons, the HUD, the
 * tutorial, game over and level complete by pressing keys and taps and by reading and writing game
 * fields through reflection. play and load jump into a level by setting GameConfig.originOffset
 * and forcing state 15 through setGameState; most checks then read the world from
 * Game.getInstance: its player, scene objects, effects, HUD and tutorial. The private get and call
 * climb the class hierarchy so private and inherited members, and static ones given a Class, can
 * be reached. Waits are either Game.await on a state or polling loops with short sleeps and a
 * bounded count.
 */
package com.garlevel.zombieroadrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.garlevel.Emulator;
import com.garlevel.Game;

/** Playing a level: driving, map objects, shooting, HUD, tutorial, game over and level complete. */
public class PlayTest {

    @Test
    public void keysAndTapsSteerTheCarWhileTheRoadScrolls() throws Exception {
        play(1);
        // Car x and road scroll are read before steering so both can be shown to change.
        int x = car("x"), scroll = num(world(), "scroll");
        hold(Game.LEFT, 500);
        assertTrue(car("x") < x);
        x = car("x");
        // A press on the right half of the 176-pixel-wide screen, held 500 ms, steers right.
        Emulator.display().pointerPressed(170, 200);
        Thread.sleep(500);
        Emulator.display().pointerReleased(170, 200);
        assertTrue(car("x") > x);
        assertTrue(num(world(), "scroll") > scroll);
        // getScrollXFixed is in 14-bit fixed point, so 7 << 14, that is 114688, stands for 7.
        assertEquals(7 << 14, ((Integer) config().getMethod("getScrollXFixed").invoke(null)).intValue());
    }

    @Test
    public void everyMapObjectTypeMeetsTheCarAndBehaves() throws Exception {
        play(8);
        // Health 100000 keeps every collision on the level from ending the run.
        Emulator.set(type("Health"), "counter", Integer.valueOf(100000));
        Emulator.set(config(), "laneOffset", Integer.valueOf(20));
        Set met = new HashSet();
        boolean died = false, fired = false;
        // At most 1500 rounds of 20 ms, about 30 s, or until level complete, state 9.
        for (int i = 0; i < 1500 && Game.state() != 9; i++) {
            Vector objects = objects();
            for (int k = 0; k < objects.size(); k++) {
                Object o = objects.elementAt(k), c = get(o, "collider");
                // Screen y is y plus offsetY; only objects inside 0 to 220, the screen height,
                // count as met.
                int y = num(o, "y") + num(o, "offsetY");
                if (y > 0 && y < 220) {
                    met.add(type("Collidable").getMethod("getIndex").invoke(c));
                    // Any dead Actor on screen sets died; fired becomes true once a Bubble is the
                    // first effect.
                    died |= type("Actor").isInstance(c) && ((Boolean) get(c, "dead")).booleanValue();
                }
            }
            fired |= type("Bubble").isInstance(first(effects()));
            Thread.sleep(20);
        }
        Game.await(9);
        for (int t = 10; t <= 21; t++) {
            // Types 10 to 21 must each be met except 11, 17 and 19; 17 is checked below.
            assertTrue("type " + t, t == 11 || t == 17 || t == 19 || met.contains(Integer.valueOf(t)));
        }
        assertTrue(died && fired);
        // More than 20 health must have been lost to collisions.
        assertTrue(num(type("Health"), "counter") < 100000 - 20);
        // the shooter (17) lives on level 8: bring it to the top of the screen, it fires at the car
        load(7);
        // If several colliders are Shooters the last one found is used.
        Object shooter = null;
        for (int k = 0; k < objects().size(); k++) {
            if (type("Shooter").isInstance(get(objects().elementAt(k), "collider"))) {
                shooter = objects().elementAt(k);
            }
        }
        // Scroll set to minus the object's y brings it to the top: an object at y -3000 gets
        // scroll 3000, and y plus scroll is 0.
        Emulator.set(world(), "scroll", Integer.valueOf(-num(shooter, "y")));
        for (int i = 0; i < 300 && !type("Bubble").isInstance(first(effects())); i++) {
            Thread.sleep(20);
        }
        assertTrue(type("Bubble").isInstance(first(effects())));
    }

    @Test
    public void eachWeaponFiresReloadsAndItsKillPaysCoins() throws Exception {
        play(1);
        // Weapons 0 to 3 in turn, each on a freshly loaded level index 1.
        for (int weapon = 0; weapon < 4; weapon++) {
            Emulator.set(config(), "selectedIndex", Integer.valueOf(weapon));
            load(1);
            Object zombie = null;
            // Stops at the first scene object whose collider is an Actor.
            for (int k = 0; zombie == null; k++) {
                Object c = get(objects().elementAt(k), "collider");
                zombie = type("Actor").isInstance(c) ? objects().elementAt(k) : null;
            }
            int coins = num(config(), "screenBase");
            Emulator.set(zombie, "x", Integer.valueOf(car("x")));
            // The zombie goes in the car's column 100 pixels above it on screen; subtracting
            // scroll turns that screen position into road y.
            Emulator.set(zombie, "y", Integer.valueOf(car("y") - 100 - num(world(), "scroll")));
            Emulator.key(Game.FIRE);
            Object screen = get(get(world(), "overlay"), "screen");
            // Right after a shot the overlay's progress is below its total while the weapon
            // reloads.
            assertTrue(((Integer) call(screen, "getProgress")).intValue() < ((Integer) call(screen, "getTotal")).intValue());
            // Up to 150 polls of 20 ms, 3 s, for the coins to change.
            for (int i = 0; i < 150 && num(config(), "screenBase") == coins; i++) {
                Thread.sleep(20);
            }
            assertTrue(((Boolean) get(get(zombie, "collider"), "dead")).booleanValue());
            // Every weapon's kill pays exactly 5 coins, and the car stays at 100 health.
            assertEquals("weapon " + weapon, coins + 5, num(config(), "screenBase"));
            assertEquals(100, num(type("Health"), "counter"));
        }
    }

    @Test
    public void theHudShowsHealthSpeedCoinsAndThePauseButton() throws Exception {
        play(1);
        // green at full health is the baseline; at 50 the bar shows fewer green pixels, but some.
        int full = green();
        Emulator.set(type("Health"), "counter", Integer.valueOf(50));
        Thread.sleep(300);
        assertTrue(green() > 0 && green() < full);
        Object hud = get(world(), "gaugeHud");
        // Index 2 of each rect must be positive for the arc and the counter to be laid out.
        assertTrue(((int[]) get(hud, "arcRect"))[2] > 0 && ((int[]) get(hud, "counterRect"))[2] > 0);
        // The tap at the top right is the pause button; state 12 is the pause menu.
        Emulator.tap(170, 5);
        Game.await(12);
    }

    @Test
    public void theFirstLevelsTutorialIsPassedWithKeysAndWithTaps() throws Exception {
        play(0);
        Game.await(17);
        // side is 2 at the first popup; steering left moves it to 5 and right to 8.
        assertEquals(2, num(tutorial(), "side"));
        passTutorial();
        Emulator.set(type("Health"), "counter", Integer.valueOf(0));
        Game.await(6);
        Emulator.key(Game.FIRE); // retry shows the tutorial again: now by taps
        Game.await(17);
        // Taps at the left and right edges do the steering popups and a tap at 150,110 does the
        // shooting one.
        Emulator.tap(10, 150);
        awaitSide(5);
        Emulator.tap(170, 150);
        awaitSide(8);
        Emulator.tap(150, 110);
        Game.await(3);
    }

    @Test
    public void healthZeroEndsInGameOverWhereRetryReloadsAndHomeLeaves() throws Exception {
        play(1);
        // Index 1 first, then index 0, which adds the tutorial each time the level loads.
        for (int level = 1; level >= 0; level--) {
            load(level);
            passTutorial();
            Emulator.set(type("Health"), "counter", Integer.valueOf(0));
            Game.await(6);
            // Fire on game over is retry, which reloads the level with health back to 100.
            Emulator.key(Game.FIRE);
            Game.await(20);
            passTutorial();
            assertEquals(100, num(type("Health"), "counter"));
            Emulator.set(type("Health"), "counter", Integer.valueOf(0));
            Game.await(6);
            // Down then fire picks home on game over.
            press(Game.DOWN, Game.FIRE);
            Game.await(14);
            Game.await(2);
        }
    }

    @Test
    public void theRoadsEndCompletesTheLevelWithNextReplayAndHome() throws Exception {
        play(0);
        passTutorial();
        finish();
        // Winning the first level unlocks level 2, and the first medal character must be 1, 2 or
        // 3.
        assertEquals(2, num(type("Challenge"), "unlockedLevel"));
        Object medals = get(get(get(Game.manager(), "medalPanel"), "medalData"), "medalTypes");
        assertTrue("123".indexOf(medals.toString().charAt(0)) >= 0);
        press(Game.RIGHT, Game.RIGHT, Game.RIGHT, Game.FIRE); // next, coins under 400
        // With under 400 coins next goes straight to the loading state 15, then play.
        Game.await(15);
        Game.await(3);
        assertEquals(1, num(config(), "originOffset"));
        // 500 coins are enough for a weapon, so next now leads to state 22 and the index still
        // moves on to 2.
        Emulator.set(config(), "screenBase", Integer.valueOf(500));
        finish();
        press(Game.RIGHT, Game.RIGHT, Game.RIGHT, Game.FIRE);
        Game.await(22);
        assertEquals(2, num(config(), "originOffset"));
        // Index 29 has no next: its child 5 on the complete screen is hidden, so three rights end
        // on replay.
        load(29);
        finish();
        Object next = call(type("Bounds"), "findChild", get(get(Game.manager(), "levelCompleteScreen"), "menuWindow"), Integer.valueOf(5));
        assertFalse(((Boolean) call(next, "isVisible")).booleanValue());
        press(Game.RIGHT, Game.RIGHT, Game.RIGHT, Game.FIRE); // the last button is replay
        Game.await(20); // replay reloads the level (state 21 may last a single frame)
        Game.await(3);
        // Replay keeps the level index at 29.
        assertEquals(29, num(config(), "originOffset"));
        finish();
        press(Game.LEFT, Game.FIRE); // replay has the focus first; home is left of it
        Game.await(14);
        Game.await(2);
    }

    /** Starts the game and goes from the main menu into level index level, as the weapon shop's play does. */
    private static void play(int level) throws Exception {
        Game.toMainMenu();
        load(level);
    }

    private static void load(int level) throws Exception {
        Emulator.set(config(), "originOffset", Integer.valueOf(level));
        setState(15);
        // Index 0 starts with the tutorial popup, state 17; other levels go straight to play,
        // state 3.
        Game.await(level == 0 ? 17 : 3);
    }

    /** Drives to the road's end and waits for level complete. */
    private static void finish() throws Exception {
        // Scroll 100000 is far past the road's end; the sleep lets the level complete screen
        // settle after state 9.
        Emulator.set(world(), "scroll", Integer.valueOf(100000));
        Game.await(9);
        Thread.sleep(500);
    }

    /** On the first level, passes the three tutorial popups with keys; on the others waits for play. */
    private static void passTutorial() throws Exception {
        // originOffset 0 is the first level, the only one with the tutorial.
        if (num(config(), "originOffset") == 0) {
            Game.await(17);
            Emulator.key(Game.LEFT);
            awaitSide(5);
            Emulator.key(Game.RIGHT);
            awaitSide(8);
            Emulator.key(Game.FIRE);
        }
        Game.await(3);
    }

    private static void press(int... keys) throws Exception {
        for (int i = 0; i < keys.length; i++) {
            Emulator.key(keys[i]);
        }
    }

    private static void hold(int key, int ms) throws Exception {
        Emulator.display().keyPressed(key);
        Thread.sleep(ms);
        Emulator.display().keyReleased(key);
    }

    private static void awaitSide(int side) throws Exception {
        // Up to 200 polls of 20 ms, 4 s, until the tutorial shows the wanted side while in state
        // 17.
        for (int i = 0; i < 200 && (num(tutorial(), "side") != side || Game.state() != 17); i++) {
            Thread.sleep(20);
        }
        assertEquals(side, num(tutorial(), "side"));
        Game.await(17);
    }

    /** Green pixels in the health bar's top row of the screen. */
    private static int green() throws Exception {
        // Paints the current screen into a 176 by 220 image and counts pure green pixels, alpha
        // masked off, on the row at the bar's y, barRect[1].
        Image img = Image.createImage(176, 220);
        Emulator.display().paint(img.getGraphics());
        int[] bar = (int[]) get(get(world(), "gaugeHud"), "barRect");
        int[] row = new int[176];
        img.getRGB(row, 0, 176, 0, bar[1], 176, 1);
        int n = 0;
        for (int i = 0; i < row.length; i++) {
            n += (row[i] & 0xFFFFFF) == 0x00FF00 ? 1 : 0;
        }
        return n;
    }

    private static void setState(int state) throws Exception {
        call(Game.manager(), "setGameState", Integer.valueOf(state));
    }

    private static Class type(String name) throws Exception {
        return Emulator.type("unnamed." + name);
    }

    private static Class config() throws Exception {
        return type("GameConfig");
    }
    private static Object world() throws Exception {
        return type("Game").getMethod("getInstance").invoke(null);
    }

    private static Object tutorial() throws Exception {
        return get(world(), "tutorial");
    }

    private static Vector objects() throws Exception {
        return (Vector) get(get(world(), "scene"), "objects");
    }

    private static Vector effects() throws Exception {
        return (Vector) get(world(), "effects");
    }

    private static Object first(Vector v) {
        return v.isEmpty() ? null : v.elementAt(0);
    }

    private static int car(String field) throws Exception {
        return num(get(world(), "player"), field);
    }

    private static int num(Object target, String name) throws Exception {
        return ((Integer) get(target, name)).intValue();
    }

    /** A field of the class or a superclass (static, given a Class). */
    private static Object get(Object target, String name) throws Exception {
        // Starts at the given Class for statics or at the object's class and climbs superclasses;
        // NoSuchFieldException is rethrown only after the top class, which has no superclass, also
        // lacks the field.
        for (Class c = target instanceof Class ? (Class) target : target.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                // A null receiver reads a static field.
                return f.get(target instanceof Class ? null : target);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    /** Calls the method of that name and argument count (static, given a Class). */
    private static Object call(Object target, String name, Object... args) throws Exception {
        // The first declared method with that name and parameter count wins, searching from the
        // class upward; argument types are not compared, so same-arity overloads go by
        // getDeclaredMethods order.
        Class c = target instanceof Class ? (Class) target : target.getClass();
        for (; c != null; c = c.getSuperclass()) {
            Method[] ms = c.getDeclaredMethods();
            for (int i = 0; i < ms.length; i++) {
                if (ms[i].getName().equals(name) && ms[i].getParameterTypes().length == args.length) {
                    ms[i].setAccessible(true);
                    return ms[i].invoke(target instanceof Class ? null : target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }
}
