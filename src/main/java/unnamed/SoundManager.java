/*
 * Music: four MIDI tracks, /music0.mid .. /music3.mid (0 menu, 1 level won, 2 level lost,
 * 3 in game; 0 and 3 loop). Only one plays at a time. Any media failure, including a missing file
 * or no audio device, is swallowed, so the game runs on silently.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundManager {
    private static SoundManager instance;

    private final Player[] players = new Player[4];
    private Player current;

    private SoundManager() {
    }

    public static SoundManager getInstance() {
        if (instance == null) instance = new SoundManager();
        return instance;
    }

    public final void loadTracks() {
        for (int i = 0; i < players.length; i++) {
            try {
                players[i] = Manager.createPlayer(getClass().getResourceAsStream("/music" + i + ".mid"), "audio/midi");
                players[i].realize();
                players[i].prefetch();
            } catch (Throwable t) {
                players[i] = null;
            }
        }
    }

    /** Stops the current track and, unless muted, plays track from its start. */
    public final void play(int track) {
        stopPlayer();
        if (isMuted() || players[track] == null) return;
        try {
            current = players[track];
            current.setLoopCount(track == 0 || track == 3 ? -1 : 1);
            current.setMediaTime(0);
            current.start();
        } catch (Throwable t) {
            current = null;
        }
    }

    public final void stopPlayer() {
        if (current == null) return;
        try {
            current.stop();
        } catch (Throwable t) {
            // no device: nothing is playing anyway
        }
        current = null;
    }

    /** The in-game sound toggle shows this; MenuConfig.soundOn holds the setting. */
    public final boolean isMuted() {
        return !MenuConfig.soundOn;
    }

    public final void setMuted(boolean muted) {
        MenuConfig.soundOn = !muted;
        if (muted) stopPlayer();
    }
}
