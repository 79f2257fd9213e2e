/*
 * Plays each mode through GameDriver as a user would. It checks the countdown, the growing
 * sequence, scoring, the round timer, the end dialog, what gets saved and logged, and kids mode.
 */
package es.torlavan.ixnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static es.torlavan.ixnotec.GameDriver.CLASSIC_CELLS;
import static es.torlavan.ixnotec.GameDriver.other;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import app.ixnotec.ButtonColors;
import app.ixnotec.Gameplay;
import app.ixnotec.GameplayDatabase;
import app.ixnotec.Settings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The games as they are started from the menu. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Test
    public void classicGameGrowsTheSequenceScoresAndEndsOnAWrongTap() {
        // The fast radio button maps to 500 ms between flashes in MainActivity.
        GameDriver game = new GameDriver(R.id.radioFast, R.id.buttonClassic, 1);
        assertEquals(game.activity.getString(R.string.classic_mode), game.activity.getTitle().toString());
        List<Integer> first = game.watchPlayback(1, CLASSIC_CELLS);
        // Before the first flash, the countdown's image switcher shows three, two and one in
        // order.
        assertEquals(List.of(R.drawable.three, R.drawable.two, R.drawable.one), game.countdownImages);

        // Tapping the single flashed cell is correct and earns 5 points in normal mode.
        game.tap(first.get(0));
        assertEquals("OK", game.text(R.id.textViewInfo));
        assertEquals("5", game.text(R.id.textViewScoreText));

        List<Integer> second = game.watchPlayback(2, CLASSIC_CELLS);
        // The sequence grows by adding to its end, so round 2 replays round 1's cell first.
        assertEquals(first.get(0), second.get(0));
        assertEquals("2", game.text(R.id.textViewRoundText));
        game.tap(second.get(0));
        assertEquals("10", game.text(R.id.textViewScoreText));
        // other gives 1 for cell 0 and 0 for any other cell, so this tap is always wrong.
        game.tap(other(second.get(1)));

        assertEquals("ERROR", game.text(R.id.textViewInfo));
        Dialog end = game.awaitEndDialog();
        assertEquals("2", ((TextView) end.findViewById(R.id.textViewRound)).getText().toString());
        assertEquals("10", ((TextView) end.findViewById(R.id.textViewScore)).getText().toString());
        // The game is saved with mode 1, score 10 (two correct taps at 5 each) and round 2.
        Gameplay saved = new GameplayDatabase(game.activity).loadGameplays().get(0);
        assertEquals(1, saved.getMode());
        assertEquals(10, saved.getScore());
        assertEquals(2, saved.getRound());
        // onRoundScore logs the final score under the activity's tag.
        assertTrue(ShadowLog.getLogsForTag("IxnoTec").get(0).msg.contains("score 10"));

        // Closing the dialog goes through onEndDialogDismissed, which brings back the menu.
        end.findViewById(R.id.buttonClose).performClick();
        game.idle(0);
        assertTrue(GameDriver.menuShows(game.activity));
    }

    @Test
    public void roundTimerRunningOutEndsTheGame() {
        GameDriver game = new GameDriver(R.id.radioFast, R.id.buttonClassic, 1);
        game.watchPlayback(1, CLASSIC_CELLS);
        // Without any tap the round timer runs out, and ERROR appears before the end dialog does.
        game.await("the error", () -> game.text(R.id.textViewInfo).equals("ERROR"));
        assertNull(ShadowDialog.getLatestDialog());
        Dialog end = game.awaitEndDialog();
        assertEquals("1", ((TextView) end.findViewById(R.id.textViewRound)).getText().toString());
        assertEquals("0", ((TextView) end.findViewById(R.id.textViewScore)).getText().toString());
        // A game ended by the timer is still saved.
        assertEquals(1, new GameplayDatabase(game.activity).loadGameplays().size());
    }

    @Test
    public void gameWithoutAModeGoesBackToTheMenu() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment gets no arguments, so it has no GAME_MODE at all.
        GameFragment game = new GameFragment();
        game.setListener(activity);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, game).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The real-time sleep lets the game's own thread report back before the looper runs what
        // it posted.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GameDriver.menuShows(activity));
    }

    @Test
    public void hardGameHasA3x3BoardWhoseCentreTakesNoTaps() {
        GameDriver game = new GameDriver(R.id.radioFast, R.id.buttonHard, 2);
        int[] cells = {0, 1, 2, 10, 12, 20, 21, 22};
        List<Integer> first = game.watchPlayback(1, cells);
        // Cell 11 is the 3x3 centre: it never gets an image or a click listener, while all eight
        // other cells show one.
        ImageSwitcher centre = (ImageSwitcher) game.cell(11);
        assertEquals(0, GameDriver.shownImage(centre));
        assertFalse(centre.hasOnClickListeners());
        for (int cell : cells) assertNotEquals(0, GameDriver.shownImage((ImageSwitcher) game.cell(cell)));
        game.tap(first.get(0));
        assertEquals("5", game.text(R.id.textViewScoreText));
        // Pausing stops this unfinished game so that it posts nothing into later tests.
        game.leave();
    }

    @Test
    public void revolvingGameTurnsTheBoardAfterThePlayback() {
        GameDriver game = new GameDriver(R.id.radioFast, R.id.buttonRevolving, 3);
        View board = game.game().getView().findViewById(R.id.tableLayoutBoard);
        game.watchPlayback(1, CLASSIC_CELLS);
        game.idle(200);
        // After playback the board is turned by a quarter, half or three-quarter turn, never left
        // at 0.
        assertTrue(List.of(90f, 180f, 270f).contains(board.getRotation()));
        game.leave();
    }

    @Test
    public void chosenSpeedReachesTheGame() {
        GameDriver game = new GameDriver(R.id.radioSlow, R.id.buttonClassic, 1);
        // The slow radio button reaches the game as 1000 ms.
        assertEquals(1000, game.game().getArguments().getInt("GAME_SPEED"));
        game.leave();
    }

    @Test
    public void kidsModeCountsTheNextColourAndNeitherTimesNorSaves() {
        // Kids mode is switched on before the activity exists, so the game reads it at start.
        new Settings(RuntimeEnvironment.getApplication()).setKids(true);
        GameDriver game = new GameDriver(R.id.radioFast, R.id.buttonClassic, 1);
        assertTrue(game.activity.getTitle().toString().endsWith(" (Kids)"));
        List<Integer> first = game.watchPlayback(1, CLASSIC_CELLS);
        // A real 1.5 s pause with no tap brings up no dialog, which shows there is no round timer.
        game.idle(1500);
        assertNull(ShadowDialog.getLatestDialog());
        // In kids mode the info text counts how many times in a row the next cell comes up.
        assertEquals("1", game.text(R.id.textViewInfo));
        game.tap(first.get(0));
        // A correct tap earns 1 point in kids mode.
        assertEquals("1", game.text(R.id.textViewScoreText));

        List<Integer> second = game.watchPlayback(2, CLASSIC_CELLS);
        TextView info = game.game().getView().findViewById(R.id.textViewInfo);
        // For example, if round 2 plays cell 10 then 10, the count is 2; if it plays 10 then 0,
        // the count is 1.
        String inARow = second.get(0).equals(second.get(1)) ? "2" : "1";
        assertEquals(inARow, info.getText().toString());
        // The info background takes the next cell's mode 1 colour, so cell 10 uses key 1001.
        assertEquals(ButtonColors.colorFor(Integer.valueOf(second.get(0) + "01")),
                ((GradientDrawable) info.getBackground()).getColor().getDefaultColor());
        game.tap(second.get(0));
        assertEquals("2", game.text(R.id.textViewScoreText));
        game.tap(other(second.get(1)));

        game.awaitEndDialog();
        // Kids games are neither saved nor logged.
        assertTrue(new GameplayDatabase(game.activity).loadGameplays().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("IxnoTec").isEmpty());
    }
}
