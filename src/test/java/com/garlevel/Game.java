package com.garlevel;

import static org.junit.Assert.assertEquals;

/** Test helper: the game's MIDlet in MicroEmulator, driven through its StateManager. */
public final class Game {

    public static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    public static Object manager() throws Exception {
        return Emulator.type("unnamed.StateManager").getMethod("getInstance").invoke(null);
    }

    public static int state() throws Exception {
        Object m = manager();
        return ((Integer) m.getClass().getMethod("getGameState").invoke(m)).intValue();
    }

    /** Waits up to 20 s for the state, and fails if it does not come. */
    public static void await(int state) throws Exception {
        for (int i = 0; i < 400 && state() != state; i++) {
            Thread.sleep(50);
        }
        assertEquals(state, state());
    }

    /** Starts the game's MIDlet with empty record stores. */
    public static void start() throws Exception {
        new Emulator("com.garlevel.zombieroadrash.ZombieRoadrashMidlet", "memory").start();
        Emulator.current();
    }

    /** Starts the game and walks to the main menu: first language, like prompt skipped, splash. */
    public static void toMainMenu() throws Exception {
        start();
        await(24);
        Emulator.key(FIRE);
        await(19);
        Emulator.key(RIGHT_SOFT);
        await(16);
        awaitLoaded();
        Emulator.key(FIRE);
        await(2);
    }

    /** Main menu to level select, hub and weapon shop with keys. */
    public static void toShop() throws Exception {
        toMainMenu();
        Emulator.key(FIRE);
        await(10);
        Emulator.key(FIRE);
        await(22);
        Emulator.key(FIRE);
        await(23);
    }

    /** From the main menu, unlocks level 2 and starts it through level select, hub and shop with keys. */
    public static void startLevel2() throws Exception {
        Emulator.set(Emulator.type("unnamed.Challenge"), "unlockedLevel", Integer.valueOf(2));
        Emulator.key(FIRE);
        await(10);
        Emulator.key(RIGHT);
        Emulator.key(FIRE);
        await(22);
        Emulator.key(FIRE);
        await(23);
        Emulator.key(FIRE);
    }

    /** Waits until the splash has loaded everything (its phase is back to 0). */
    public static void awaitLoaded() throws Exception {
        for (int i = 0; i < 400 && ((Integer) Emulator.get(manager(), "phase")).intValue() != 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(Integer.valueOf(0), Emulator.get(manager(), "phase"));
    }

    /** Starts the game's MIDlet with MicroEmulator's record stores "memory" (empty) or "file" (kept under user.home). */
    public static void start(String rms) throws Exception {
        new Emulator("com.garlevel.zombieroadrash.ZombieRoadrashMidlet", rms).start();
        Emulator.current();
    }
}
