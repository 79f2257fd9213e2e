/*
 * Flips every switch on the settings screen and checks that Settings keeps each one. It also
 * checks that the menu's music stays off after the menu comes back.
 */
package es.torlavan.ixnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.CheckBox;

import app.ixnotec.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The settings screen keeps each switch, and the menu's music follows it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void switchesAreKeptAndTheMenuMusicFollows() throws Exception {
        // The recorder is installed before the activity so that the music player is caught.
        Sounds sounds = new Sounds();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MediaPlayer music = sounds.awaitPlaying(R.raw.stefsax_awel);

        main.get().findViewById(R.id.buttonSettings).performClick();
        // Robolectric only records the started intent, so the test builds SettingsActivity itself
        // from that intent.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Stopping the menu stands for it being covered by the settings screen.
        main.pause().stop();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();

        int[] boxes = {R.id.checkBoxSound, R.id.checkBoxMusic, R.id.checkBoxSave, R.id.checkBoxKids};
        // The defaults are sound, music and saving on, and kids mode off.
        boolean[] defaults = {true, true, true, false};
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = screen.findViewById(boxes[i]);
            assertEquals(defaults[i], box.isChecked());
            // Each click flips a box and stores it at once through onCheckBoxClick.
            box.performClick();
        }
        Settings settings = new Settings(screen);
        assertFalse(settings.isSound());
        assertFalse(settings.isMusic());
        assertFalse(settings.isSave());
        assertTrue(settings.isKids());

        main.restart().resume();
        // After restart, the menu's music stays paused because music is now off.
        assertFalse(music.isPlaying());
    }
}
