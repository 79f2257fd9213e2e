/*
 * Robolectric tests that build MainActivity through setup and check the main menu's title, logo
 * animation, button typeface and looping music. Each test creates a Sounds helper before the
 * activity, then reads the music through awaitPlaying or played.
 */
package es.torlavan.ixnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;

import app.ixnotec.FontManager;
import app.ixnotec.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The app opens on the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void opensMainMenuWithLogoFontAndLoopingMusic() throws Exception {
        Sounds sounds = new Sounds();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(activity.getString(R.string.menu), activity.getTitle().toString());
        assertNotNull(activity.findViewById(R.id.imageViewLogo).getAnimation());
        Button classic = activity.findViewById(R.id.buttonClassic);
        // assertSame requires the identical Typeface object, so the button must hold the
        // FontManager instance's typeface, not an equal copy.
        assertSame(FontManager.getInstance(activity).typeface, classic.getTypeface());

        assertTrue(sounds.awaitPlaying(R.raw.stefsax_awel).isLooping());
    }

    @Test
    public void playsNoMusicWhenTheSettingIsOff() throws Exception {
        Sounds sounds = new Sounds();
        // The setting is written before the activity is built so it is already off when setup
        // runs.
        new Settings(RuntimeEnvironment.getApplication()).setMusic(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // With nothing to await when music is off, a fixed pause gives any delayed start time to
        // show up before counting.
        Thread.sleep(300);
        assertEquals(0, sounds.played(R.raw.stefsax_awel));
    }

    @Test
    public void menuLeftForAnotherScreenFreesItsMusic() throws Exception {
        Sounds sounds = new Sounds();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MediaPlayer music = sounds.awaitPlaying(R.raw.stefsax_awel);
        activity.findViewById(R.id.buttonGameplays).performClick();
        // Runs queued main-looper tasks so the screen change finishes before the player state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // END is the MediaPlayer state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }
}
