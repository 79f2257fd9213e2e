/*
 * Counts the media players that a short classic game creates, with sound on and with sound and
 * music off. It also checks a looping SoundPlayer that is released before its run.
 */
package es.torlavan.ixnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.ixnotec.Settings;
import app.ixnotec.SoundPlayer;
import app.ixnotec.SoundResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The game's sounds follow the sound setting. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    /** Plays a classic game to its first wrong tap and gives the cell that was played. */
    private static int playToAWrongTap() {
        // One flash is watched and then the other cell is tapped, so the game ends in round 1.
        GameDriver game = new GameDriver(R.id.radioFast, R.id.buttonClassic, 1);
        int played = game.watchPlayback(1, GameDriver.CLASSIC_CELLS).get(0);
        game.tap(GameDriver.other(played));
        game.awaitEndDialog();
        return played;
    }

    @Test
    public void soundOnPlaysTheBeepsTheCellsAndTheError() {
        Sounds sounds = new Sounds();
        int played = playToAWrongTap();
        // Three beeps play, one for each countdown image.
        assertEquals(3, sounds.played(R.raw.beep));
        // The flashed cell's sound is played at least once.
        assertTrue(sounds.played(SoundResources.soundFor(played)) > 0);
        assertEquals(1, sounds.played(R.raw.error));
    }

    @Test
    public void soundOffPlaysNone() {
        Sounds sounds = new Sounds();
        Settings settings = new Settings(RuntimeEnvironment.getApplication());
        settings.setMusic(false);
        settings.setSound(false);
        playToAWrongTap();
        // With both settings off, no MediaPlayer is created at all.
        assertTrue(sounds.players.isEmpty());
    }

    @Test
    public void loopingSoundReleasedBeforeItsThreadRunsIsFreed() {
        Sounds sounds = new Sounds();
        SoundPlayer loop = new SoundPlayer(RuntimeEnvironment.getApplication(), R.raw.beep, true);
        // release comes before run, so the player that run creates must end up released rather
        // than playing.
        loop.release();
        loop.run();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sounds.players.get(0)).getState());
    }
}
