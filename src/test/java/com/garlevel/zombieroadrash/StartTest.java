/*
 * Drives the whole game through the emulator: it starts the game, waits for numbered states and
 * sends keys or taps that should move it on, ending in state 2. The keyed path then checks the
 * loaded string table and the main font's wrapping, while the tapped path checks only that each
 * awaited state is reached.
 */
package com.garlevel.zombieroadrash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.garlevel.Emulator;
import com.garlevel.Game;

public class StartTest {

    @Test
    public void keysLeadFromTheLogoToTheMainMenuWithTheStringsLoaded() throws Exception {
        Game.start();
        Game.await(24);
        Emulator.key(Game.DOWN);
        Emulator.key(Game.FIRE);
        Game.await(19);
        Emulator.key(Game.RIGHT_SOFT);
        Game.await(16);
        Emulator.key(Game.FIRE); // loading has not ended: ignored
        Emulator.key(Game.FIRE);
        assertEquals(16, Game.state());
        // The FIRE below takes effect only once loading has ended, so this wait must come first.
        Game.awaitLoaded();
        Emulator.key(Game.FIRE);
        Game.await(2);
        Vector strings = (Vector) Emulator.get(Emulator.type("unnamed.Pane"), "strings");
        assertTrue(strings.size() > 30);
        for (int i = 0; i < strings.size(); i++) {
            assertNotNull(strings.elementAt(i));
        }
        // the game's font wraps a text whose glyphs are each wider than the line, a glyph a line
        Object font = Emulator.get(Emulator.type("unnamed.GameConfig"), "mainFont");
        // The wrap runs on a daemon thread with a 5 second limit, so a wrap that never ends fails
        // the test instead of hanging it.
        FutureTask wrap = new FutureTask(() -> font.getClass().getMethod("wrapText", String.class, int.class, int.class)
                .invoke(font, "ab", Integer.valueOf(1), Integer.valueOf(-1)));
        Thread thread = new Thread(wrap);
        thread.setDaemon(true);
        thread.start();
        assertArrayEquals(new String[] { "a", "b" }, (String[]) wrap.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void aTapChoosesTheLanguageAndASplashTapOpensTheMainMenu() throws Exception {
        Game.start();
        Game.await(24);
        Emulator.tap(88, 85); // the first language's button
        Game.await(19);
        Emulator.key(Game.LEFT_SOFT);
        Game.await(16);
        Game.awaitLoaded();
        // No assertion follows, so reaching state 2 is the whole check.
        Emulator.tap(20, 20);
        Game.await(2);
    }
}
