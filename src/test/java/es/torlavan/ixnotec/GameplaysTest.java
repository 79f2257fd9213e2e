/*
 * Opens the gameplays screen from the menu button and checks its rows, deleting a row, the dialog
 * shown when saving is off, and back.
 */
package es.torlavan.ixnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ixnotec.GameplayDatabase;
import app.ixnotec.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The gameplays screen. */
@RunWith(RobolectricTestRunner.class)
public class GameplaysTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static MainActivity openGameplays() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click reaches onGameplaysClick through android:onClick; idling the main looper then
        // commits the fragment.
        activity.findViewById(R.id.buttonGameplays).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsSavedGameplaysAndDeletesOneWithItsTrashButton() {
        GameplayDatabase database = new GameplayDatabase(RuntimeEnvironment.getApplication());
        // These two rows exist before the screen opens, so the list shows them both.
        database.saveGameplay(2, 15, 3);
        database.saveGameplay(3, 5, 1);
        MainActivity activity = openGameplays();
        assertEquals(activity.getString(R.string.gameplays), activity.getTitle().toString());

        ListView list = activity.findViewById(R.id.listViewGamePlays);
        // The ListView has to lay out its rows before getChildAt can return them.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        // The stored mode 2 is shown with the classic_hard_mode string, and mode 3 with
        // classic_revolving_mode.
        assertEquals(activity.getString(R.string.classic_hard_mode), text(row, R.id.textViewMode));
        assertEquals("3", text(row, R.id.textViewRound));
        assertEquals("15", text(row, R.id.textViewScore));
        assertEquals(activity.getString(R.string.classic_revolving_mode),
                text(list.getChildAt(1), R.id.textViewMode));

        // The trash button removes the row from both the adapter and the database; the mode 3 row
        // is left.
        row.findViewById(R.id.imageButtonTrash).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(3, database.loadGameplays().get(0).getMode());
    }

    @Test
    public void withSavingOffExplainsItAndCancellingReturnsToTheMenu() {
        // With saving switched off, the screen shows an explanation dialog instead of a list.
        new Settings(RuntimeEnvironment.getApplication()).setSave(false);
        MainActivity activity = openGameplays();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals(activity.getString(R.string.gameplays_disabled),
                ((TextView) info.findViewById(R.id.textViewDialog)).getText().toString());

        // Cancelling the dialog has to lead back to the menu.
        info.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GameDriver.menuShows(activity));
    }

    @Test
    public void backShowsTheMenuAndOnTheMenuLeaves() {
        MainActivity activity = openGameplays();
        // The first back press replaces the list with the menu, and the second one, pressed on the
        // menu, finishes the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GameDriver.menuShows(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
