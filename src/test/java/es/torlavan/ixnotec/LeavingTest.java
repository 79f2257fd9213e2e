/*
 * Takes MainActivity through pause, stop, restart and resume, checking where the screen ends up
 * and what the menu music does.
 */
package es.torlavan.ixnotec;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Leaving the app and coming back. */
@RunWith(RobolectricTestRunner.class)
public class LeavingTest {

    @Test
    public void gameLeftMidwayReturnsToTheMenu() {
        GameDriver game = new GameDriver(R.id.radioFast, R.id.buttonClassic, 1);
        // 300 real ms leaves the game partway through its start.
        game.idle(300);
        game.controller.pause().stop();
        game.controller.restart().resume();
        game.idle(0);
        // Coming back from a game that was left partway shows the menu, not the game.
        assertTrue(GameDriver.menuShows(game.activity));
    }

    @Test
    public void menuMusicPausesWhileTheAppIsAway() throws Exception {
        // Sounds has to exist before the activity starts, or its create listener misses the music
        // player.
        Sounds sounds = new Sounds();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MediaPlayer music = sounds.awaitPlaying(R.raw.stefsax_awel);
        app.pause().stop();
        // The music player is paused while the activity is stopped and plays again after resume.
        assertFalse(music.isPlaying());
        app.restart().resume();
        assertTrue(music.isPlaying());
    }
}
