/*
 * Tests each power-up pickup, the ally, the cannon and the rocket launcher on an emptied road by
 * building scene objects directly and waiting for their effects. clearRoad runs before every test:
 * it enters the level from the shop only when the previous test did not leave it playing with
 * scroll at most 5000, then waits out all effects, strips the scene to the player car, sets every
 * power-up frame count to 20 and health to 100. put creates a collider through ComponentFactory,
 * wraps it in a MapObject placed relative to the car and adds it to the scene; pickUp drives over
 * one and checks its toast and effect. Reads go through public getters via call and fields via
 * Emulator.get, and until polls conditions.
 */
package com.garlevel.zombieroadrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

import com.garlevel.Emulator;
import com.garlevel.Game;

/** The power-ups, allies, the cannon and the rocket launcher, met on the road of level 30. */
public class PowerUpTest {

    /**
     * GameConfig fields that clearRoad sets to 20, so each timed effect ends soon and awaitEnd
     * does not wait long.
     */
    static final String[] FRAMES = { "clusterBombFrames", "cutterFrames", "electricShockFrames", "nitroFrames",
            "repairFrames", "shieldFrames", "transmitterFrames", "jetCarFrames" };

    static Class t(String name) throws Exception {
        return Emulator.type("unnamed." + name);
    }

    static Object call(Object o, String name) throws Exception {
        // getMethod finds only public methods, inherited ones too, here with no arguments; a Class
        // target calls the static method.
        Method m = (o instanceof Class ? (Class) o : o.getClass()).getMethod(name, new Class[0]);
        return m.invoke(o instanceof Class ? null : o, new Object[0]);
    }

    static int num(Object o, String name) throws Exception {
        return ((Integer) call(o, name)).intValue();
    }

    static Object game() throws Exception {
        return call(t("Game"), "getInstance");
    }

    static Vector objects() throws Exception {
        return (Vector) call(call(t("Scene"), "getInstance"), "getObjects");
    }

    static Vector effects() throws Exception {
        return (Vector) call(game(), "getEffects");
    }

    static Object config(String field) throws Exception {
        return Emulator.get(t("GameConfig"), field);
    }

    static int health() throws Exception {
        return num(t("Health"), "getCounter");
    }

    static int hp(Object actor) throws Exception {
        // Read as a field declared on Actor, which works for any subclass, where the runtime
        // class's getDeclaredField would not find it.
        Field f = t("Actor").getDeclaredField("health");
        f.setAccessible(true);
        return f.getInt(actor);
    }

    static void setHealth(int value) throws Exception {
        // addCounter takes the difference: setHealth(40) from 100 adds -60.
        t("Health").getMethod("addCounter", new Class[] { int.class }).invoke(null, new Object[] { Integer.valueOf(value - health()) });
    }

    /** The object of this collider is still in the scene. */
    static boolean onRoad(Object collider) throws Exception {
        Vector o = objects();
        for (int i = 0; i < o.size(); i++) {
            // Compared by identity, since put returns the collider and not its MapObject.
            if (Emulator.get(o.elementAt(i), "collider") == collider) {
                return true;
            }
        }
        return false;
    }

    /** Waits up to 10 s for the condition. */
    static void until(Callable c) throws Exception {
        // 200 polls of 50 ms; anything but Boolean.TRUE, null included, counts as false, and the
        // final call is checked again so a late true still passes.
        for (int i = 0; i < 200 && !Boolean.TRUE.equals(c.call()); i++) {
            Thread.sleep(50);
        }
        assertTrue(Boolean.TRUE.equals(c.call()));
    }

    /** A clear road: level 30 with the rocket launcher, no objects but the car, full health, short power-ups. */
    static boolean started;

    @Before
    public void clearRoad() throws Exception {
        // Re-enters the level when the state is not 3 or scroll has passed 5000; otherwise tests
        // keep running on the same level.
        if (!started || Game.state() != 3 || ((Integer) Emulator.get(game(), "scroll")).intValue() > 5000) {
            Game.toShop();
            Emulator.set(t("GameConfig"), "originOffset", Integer.valueOf(29));
            Emulator.set(t("GameConfig"), "selectedIndex", Integer.valueOf(3));
            // Fire in the shop starts the level with the configured index and weapon.
            Emulator.key(Game.FIRE);
            Game.await(3);
            started = true;
        }
        // Effects from the previous test must end first, or pickUp's check on the last effect
        // could see one of theirs.
        until(() -> Boolean.valueOf(effects().isEmpty()));
        Vector o = objects();
        // Walks backward so removing an element does not shift those not yet checked; only the
        // PlayerCar's object is kept.
        for (int i = o.size() - 1; i >= 0; i--) {
            if (!Emulator.get(o.elementAt(i), "collider").getClass().getName().equals("unnamed.PlayerCar")) {
                o.removeElementAt(i);
            }
        }
        for (int i = 0; i < FRAMES.length; i++) {
            Emulator.set(t("GameConfig"), FRAMES[i], Integer.valueOf(20));
        }
        setHealth(100);
    }

    /** Puts a new object of this ComponentFactory type dy pixels ahead of the car and dx to its right. */
    static Object put(int type, int dx, int dy) throws Exception {
        Object c = t("ComponentFactory").getMethod("create", new Class[] { int.class }).invoke(null, new Object[] { Integer.valueOf(type) });
        t("Collidable").getMethod("setIndex", new Class[] { int.class }).invoke(c, new Object[] { Integer.valueOf(type) });
        call(c, "reset");
        Object o = t("MapObject").newInstance();
        Emulator.set(o, "collider", c);
        Object car = call(game(), "getPlayer");
        Emulator.set(o, "x", Integer.valueOf(num(car, "getX") + dx));
        // Road y is screen y minus scroll: with the car at 180, scroll 4000 and dy 20, y is 180 -
        // 20 - 4000 = -3840.
        Emulator.set(o, "y", Integer.valueOf(num(car, "getY") - dy - ((Integer) Emulator.get(game(), "scroll")).intValue()));
        objects().addElement(o);
        return c;
    }

    /** Drives over the pickup: its toast shows the icon and name, and its effect runs. */
    static void pickUp(int type, String icon, int name, String effect) throws Exception {
        // 20 pixels ahead in the car's column, so the car reaches it within moments.
        put(type, 0, 20);
        // The pickup's toast opens state 17; play resumes with state 3 at the end.
        Game.await(17);
        until(() -> Boolean.valueOf(!effects().isEmpty())); // the toast shows before its effect is added
        Object toast = call(game(), "getHud");
        // The toast must hold the very icon image object from GameConfig, and its text must be
        // entry name of Pane.strings.
        assertSame(config(icon), Emulator.get(toast, "lazyImage"));
        assertEquals(((Vector) Emulator.get(t("Pane"), "strings")).elementAt(name), Emulator.get(toast, "text"));
        // The new effect is the last one in the list, checked by class name.
        assertEquals("unnamed." + effect, effects().lastElement().getClass().getName());
        Game.await(3);
    }

    static void awaitEnd(String flag) throws Exception {
        until(() -> Boolean.valueOf(effects().isEmpty()));
        if (flag != null) {
            // The power-up's active flag must be false once its effect is gone.
            assertEquals(Boolean.FALSE, config(flag));
        }
    }

    @Test
    public void theClusterBombKillsAZombieAnywhereOnTheScreen() throws Exception {
        // The zombie sits 50 pixels left and 130 ahead, away from the car, and must still die.
        Object zombie = put(10, -50, 130);
        pickUp(22, "clusterBombIconImage", 5, "ClusterBombEffect");
        until(() -> call(zombie, "isDead"));
        awaitEnd(null);
    }

    @Test
    public void theCutterDestroysAnObstacleBesideTheCarAndGuardsIt() throws Exception {
        pickUp(23, "cutterIconImage", 6, "CutterEffect");
        assertEquals(Boolean.TRUE, config("cutterActive"));
        // An obstacle 20 pixels left and 10 ahead must leave the scene while health stays 100.
        Object bumper = put(15, -20, 10);
        until(() -> Boolean.valueOf(!onRoad(bumper)));
        assertEquals(100, health());
        awaitEnd("cutterActive");
    }

    @Test
    public void theElectricShockStrikesAZombieNearTheCar() throws Exception {
        Object zombie = put(10, -40, 60);
        pickUp(24, "electricShockIconImage", 7, "ElectricShockEffect");
        until(() -> call(zombie, "isDead"));
        awaitEnd(null);
    }

    @Test
    public void nitroSpeedsUpAndRamsZombiesUnhurt() throws Exception {
        pickUp(25, "nitroIconImage", 8, "NitroEffect");
        Object zombie = put(10, 0, 40);
        // The scroll speed must rise above laneOffset in the same 14-bit fixed point.
        until(() -> Boolean.valueOf(num(t("GameConfig"), "getScrollXFixed") > (((Integer) config("laneOffset")).intValue() << 14)));
        until(() -> call(zombie, "isDead"));
        assertEquals(100, health());
        awaitEnd("nitroActive");
    }

    @Test
    public void repairRefillsTheHealth() throws Exception {
        setHealth(40);
        pickUp(26, "repairIconImage", 9, "RepairEffect");
        awaitEnd(null);
        assertEquals(100, health());
    }

    @Test
    public void theShieldKeepsAZombieOffTheCar() throws Exception {
        pickUp(27, "shieldIconImage", 10, "ShieldEffect");
        assertEquals(Boolean.TRUE, config("shieldActive"));
        Object zombie = put(10, 0, 40);
        until(() -> call(zombie, "isDead"));
        assertEquals(100, health());
        awaitEnd("shieldActive");
    }

    @Test
    public void theTransmitterWaveKillsAZombieAhead() throws Exception {
        pickUp(28, "waveIconImage", 11, "TransmitterEffect");
        Object zombie = put(10, 0, 90);
        until(() -> call(zombie, "isDead"));
        assertEquals(100, health());
        awaitEnd(null);
    }

    @Test
    public void theJetCarFliesOverAZombie() throws Exception {
        pickUp(29, "jetCarIconImage", 12, "JetCarEffect");
        Object zombie = put(10, 0, 30);
        // After 600 ms driving over the zombie, it is alive and the car unhurt.
        Thread.sleep(600);
        assertFalse(((Boolean) call(zombie, "isDead")).booleanValue());
        assertEquals(100, health());
        awaitEnd("jetCarActive");
    }

    @Test
    public void anAllyJoinsTheCarShootsACannonAndLeaves() throws Exception {
        Object cannon = put(20, 60, 160);
        Object ally = put(21, -40, 100);
        Game.await(17);
        // The ally joining shows a toast whose text is GameConfig.content.
        until(() -> Boolean.valueOf(config("content").equals(Emulator.get(call(game(), "getHud"), "text"))));
        Game.await(3);
        until(() -> call(cannon, "isDead"));
        // Done once the ally has left the scene or is dead.
        until(() -> Boolean.valueOf(!onRoad(ally) || Emulator.get(ally, "dead").equals(Boolean.TRUE)));
    }

    @Test
    public void aCannonShootsABubbleAtTheCar() throws Exception {
        Object cannon = put(20, 50, 140);
        until(() -> Emulator.get(cannon, "aimed"));
        // After aiming, reset starts the cannon over, and it must aim a second time.
        call(cannon, "reset"); // reset after aiming, it aims again
        until(() -> Emulator.get(cannon, "aimed"));
        until(() -> Boolean.valueOf(!effects().isEmpty()));
        assertEquals("unnamed.Bubble", effects().firstElement().getClass().getName());
        // The bubble costs exactly 10 health, from 100 to 90.
        until(() -> Boolean.valueOf(health() == 90));
    }

    @Test
    public void aRocketHitsAZombieAhead() throws Exception {
        Object zombie = put(10, 0, 110);
        Emulator.key(Game.FIRE);
        until(() -> call(zombie, "isDead"));
        // The rocket must bring the zombie's health to zero or below.
        assertTrue(hp(zombie) <= 0);
        assertEquals(100, health());
    }
}
