/*
 * Drives the running game in MicroEmulator with key presses, taps and reflective reads and writes
 * of its fields to check the pause menu, saving across restarts, the music tracks and the like
 * prompt. The static block points user.home at a build folder before any test runs, so launch can
 * start the game on file-backed record stores and, when fresh, wipe them first. Helpers follow the
 * game manager's fields by name: playLevel2 and winLevel shortcut play by setting fields, and
 * playing and awaitTrack read the sound manager's current player to tell which track is started.
 * Each test waits on game states with Game.await between inputs, so each key reaches the screen it
 * is meant for.
 */
package com.garlevel.zombieroadrash;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;

import com.garlevel.Emulator;
import com.garlevel.Game;

public class PauseSaveSoundTest {

    /** MicroEmulator's "file" record stores live under user.home: a folder of this build. */
    private static final File HOME = new File("target/pause-save-sound-home").getAbsoluteFile();

    static {
        // Set in a static initializer so the property is in place before any test starts the
        // emulator, and the record stores land in HOME.
        System.setProperty("user.home", HOME.getPath());
    }

    /** Starts the game on record stores kept on disk; fresh = the stores of earlier starts are removed. */
    private static void launch(boolean fresh) throws Exception {
        // A fresh launch removes the whole .microemulator tree under HOME, so no record store from
        // an earlier launch survives.
        if (fresh) {
            delete(new File(HOME, ".microemulator"));
        }
        // Starts on the "file" record-store backend, waits for state 24 and presses fire to leave
        // it.
        Game.start("file");
        Game.await(24);
        Emulator.key(Game.FIRE);
    }

    private static void delete(File f) {
        // listFiles gives null for a plain file or a missing path, so the loop is skipped and only
        // the final delete runs; directories are emptied depth first because File.delete fails on
        // a non-empty directory.
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        f.delete();
    }

    private static Object type(String name) throws Exception {
        return Emulator.type("unnamed." + name);
    }

    private static Object medals() throws Exception {
        // Follows manager, medalPanel, medalData and medalTypes and returns the text as a String,
        // so a value read before a restart can be compared with one read after even though the
        // game's buffer keeps changing.
        return Emulator.get(Emulator.get(Emulator.get(Game.manager(), "medalPanel"), "medalData"), "medalTypes").toString();
    }

    /** From the main menu through level select, hub and shop into level 2 (level 1 starts with the tutorial). */
    private static void playLevel2() throws Exception {
        Emulator.set(Emulator.get(Emulator.get(Game.manager(), "medalPanel"), "medalData"), "medalTypes", new StringBuffer("00"));
        Game.startLevel2();
        Game.await(3);
    }

    private static void winLevel() throws Exception {
        Emulator.set(Emulator.get(Game.manager(), "world"), "scroll", Integer.valueOf(1000000)); // the end of the road
        // State 9 is level complete, reached once the scroll passes the road's end.
        Game.await(9);
    }

    private static boolean muted() throws Exception {
        // muted is true exactly when MenuConfig.soundOn is false.
        return !((Boolean) Emulator.get(type("MenuConfig"), "soundOn")).booleanValue();
    }

    private static boolean soundToggleShowsOff() throws Exception {
        Object menu = Emulator.get(Game.manager(), "ingameMenu");
        // Looks up child 4 of the in-game menu with the static Bounds.findChild; the tests use its
        // toggled flag as the button's shown state, true when sound is off.
        Object toggle = Emulator.type("unnamed.Bounds").getMethod("findChild", new Class[] { Emulator.type("unnamed.ContainerWidget"), int.class })
                .invoke(null, new Object[] { menu, Integer.valueOf(4) });
        return ((Boolean) Emulator.get(toggle, "toggled")).booleanValue();
    }

    /** The track that plays (started, with no audio device too), or -1 for silence. */
    private static int playing() throws Exception {
        Object sound = Emulator.type("unnamed.SoundManager").getMethod("getInstance").invoke(null);
        Object[] players = (Object[]) Emulator.get(sound, "players");
        Object current = Emulator.get(sound, "current");
        for (int i = 0; i < players.length; i++) {
            // A player counts only while it is the current one and STARTED, so a paused or stopped
            // track reads as silence; the index returned is its slot in players.
            if (current != null && players[i] == current && ((Player) current).getState() == Player.STARTED) {
                return i;
            }
        }
        return -1;
    }

    /** Waits up to 5 s for the track (-1: silence), as the state is set before its music starts. */
    private static void awaitTrack(int track) throws Exception {
        // 100 polls of 50 ms make the 5 s; if the track never matches, the assert reports the one
        // actually playing.
        for (int i = 0; i < 100 && playing() != track; i++) {
            Thread.sleep(50);
        }
        assertEquals(track, playing());
    }

    @Test
    public void thePauseMenuOpensEachWayAndItsButtonsResumeReplayMuteAndGoHome() throws Exception {
        Game.toMainMenu();
        playLevel2();
        // The right soft key opens the pause menu, state 12; the tap at the top right below opens
        // it the second way.
        Emulator.key(Game.RIGHT_SOFT);
        Game.await(12);
        Emulator.key(Game.FIRE); // resume
        Game.await(3);
        Emulator.tap(170, 5); // the pause button
        Game.await(12);
        // From the focused resume button, down then right moves the focus to the sound toggle.
        Emulator.key(Game.DOWN);
        Emulator.key(Game.RIGHT);
        Emulator.key(Game.FIRE); // sound off
        assertEquals(Boolean.TRUE, Boolean.valueOf(muted()));
        assertEquals(Boolean.TRUE, Boolean.valueOf(soundToggleShowsOff()));
        // Firing again on the same toggle switches it back, and both the config flag and the
        // button must follow.
        Emulator.key(Game.FIRE); // sound on
        assertEquals(Boolean.FALSE, Boolean.valueOf(muted()));
        assertEquals(Boolean.FALSE, Boolean.valueOf(soundToggleShowsOff()));
        Emulator.key(Game.LEFT);
        Emulator.key(Game.FIRE); // replay
        Game.await(3);
        // Showing another Displayable hides the game, which has to bring up the pause menu, state
        // 12, on its own.
        Emulator.display().setCurrent(new Form("call")); // the MIDlet is hidden
        Game.await(12);
        // Back on the game, down and right twice move from resume past the toggle to home.
        Emulator.display().setCurrent((Displayable) Game.manager());
        Emulator.key(Game.DOWN);
        Emulator.key(Game.RIGHT);
        Emulator.key(Game.RIGHT);
        Emulator.key(Game.FIRE); // home
        Game.await(2);
    }

    @Test
    public void levelCoinsMedalsAndWeaponComeBackAfterQuittingAndStartingAgain() throws Exception {
        launch(true);
        // A fresh install shows the like prompt, state 19, and the right soft key skips it.
        Game.await(19);
        Emulator.key(Game.RIGHT_SOFT);
        Game.await(16);
        Game.awaitLoaded();
        Emulator.key(Game.FIRE);
        Game.await(2);
        for (int i = 0; i < 4; i++) {
            Emulator.key(Game.FIRE); // play, level 1, hub, shop's play
        }
        Game.await(17); // the tutorial: steer left, steer right, shoot
        Emulator.key(Game.LEFT);
        Emulator.key(Game.RIGHT);
        Game.await(17);
        Emulator.key(Game.FIRE);
        Game.await(3);
        // screenBase holds the coins: 600 pays for the 400 SMG and leaves 200, which the second
        // launch must read back.
        Emulator.set(type("GameConfig"), "screenBase", Integer.valueOf(600)); // coins from kills
        winLevel();
        // Three rights on the level complete screen reach the next button.
        Emulator.key(Game.RIGHT);
        Emulator.key(Game.RIGHT);
        Emulator.key(Game.RIGHT);
        Emulator.key(Game.FIRE); // next: coins for a weapon, so the hub
        Game.await(22);
        Emulator.key(Game.FIRE);
        Game.await(23);
        for (int i = 0; i < 4; i++) {
            Emulator.key(Game.UP);
        }
        Emulator.key(Game.FIRE); // buy the SMG for 400
        // The medals are read before destroyApp(true) ends the MIDlet; the second launch then has
        // only the record stores on disk to restore them from.
        Object medals = medals();
        Emulator.midlet().getClass().getMethod("destroyApp", new Class[] { boolean.class }).invoke(Emulator.midlet(), new Object[] { Boolean.TRUE });

        launch(false);
        Game.await(16); // the like prompt is not asked at the second launch
        Game.awaitLoaded();
        Emulator.key(Game.FIRE);
        Game.await(2);
        // 600 coins less the SMG's 400 give 200; originOffset 1 is the level the next button went
        // to, and unlockedLevel 2 follows from winning the first.
        assertEquals(Integer.valueOf(200), Emulator.get(type("GameConfig"), "screenBase"));
        assertEquals(Integer.valueOf(1), Emulator.get(type("GameConfig"), "originOffset"));
        assertEquals(Integer.valueOf(2), Emulator.get(type("Challenge"), "unlockedLevel"));
        assertEquals(medals, medals());
        assertEquals('3', medals().toString().charAt(0));
        assertEquals("1200", Emulator.get(type("Menu"), "states").toString());
        Emulator.key(Game.FIRE);
        Game.await(10);
        // The level grid must list two items after the restart.
        assertEquals(Integer.valueOf(2), Emulator.get(type("LevelGrid"), "itemCount"));
    }

    @Test
    public void menusPlayTheMenuMusicLevelsTheGameMusicEndsTheirTracksAndMutingSilencesAll() throws Exception {
        Game.toMainMenu();
        // Track 0 plays in the menus, 3 in a level, 2 after game over, 1 at level complete; each
        // awaitTrack polls because the state changes before its music starts.
        awaitTrack(0);
        playLevel2();
        awaitTrack(3);
        // Zero health ends the level in game over, state 6, where fire is retry.
        Emulator.set(type("Health"), "counter", Integer.valueOf(0)); // no health left
        Game.await(6);
        awaitTrack(2);
        Emulator.key(Game.FIRE); // retry
        Game.await(3);
        awaitTrack(3);
        winLevel();
        awaitTrack(1);
        Emulator.key(Game.LEFT);
        Emulator.key(Game.FIRE); // home
        Game.await(2);
        awaitTrack(0);
        playLevel2();
        Emulator.key(Game.RIGHT_SOFT);
        Game.await(12);
        // No track is STARTED while the pause menu shows.
        awaitTrack(-1);
        Emulator.key(Game.DOWN);
        Emulator.key(Game.RIGHT);
        Emulator.key(Game.FIRE); // sound off
        Emulator.key(Game.RIGHT);
        Emulator.key(Game.FIRE); // home
        Game.await(2);
        // Muted from the pause menu, neither the main menu nor a new level starts a track, checked
        // at once with no polling.
        assertEquals(-1, playing());
        playLevel2();
        assertEquals(-1, playing());
    }

    @Test
    public void theLikePromptIsAskedAtTheCountedLaunchesAndAnAcceptIsRemembered() throws Exception {
        // Four launches share the same stores: the first asks, the second skips, the third asks
        // again and after a like the fourth does not ask.
        launch(true);
        Game.await(19);
        Emulator.key(Game.RIGHT_SOFT); // skip
        Game.await(16);
        launch(false);
        Game.await(16); // launch 2: not asked
        // likedState reads 2 after a skip and 10 once liked.
        assertEquals(Integer.valueOf(2), Emulator.get(type("LikePrompt"), "likedState"));
        launch(false);
        Game.await(19); // launch 3: asked again
        Emulator.key(Game.LEFT_SOFT); // like
        Game.await(16);
        launch(false);
        Game.await(16); // never asked again
        assertEquals(Integer.valueOf(10), Emulator.get(type("LikePrompt"), "likedState"));
    }
}
