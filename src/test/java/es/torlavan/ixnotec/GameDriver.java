package es.torlavan.ixnotec;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import app.ixnotec.ButtonDrawables;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays a game as a user does: starts MainActivity, picks a speed and a mode on the menu, watches
 * the cells flash and taps them. The game's threads sleep in real time, so each step sleeps a
 * little and then runs the main looper on; the looper's clock runs four times as fast.
 */
class GameDriver {

    /**
     * These are the four cells of the 2x2 board, ids as row times ten plus column.
     */
    static final int[] CLASSIC_CELLS = {0, 1, 10, 11};

    /** A cell of the 2x2 board other than the given one. */
    static int other(int cellId) {
        // Any id other than 0 maps to 0, so the result always differs from the given cell.
        return cellId == 0 ? 1 : 0;
    }

    static boolean menuShows(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof MainMenuFragment;
    }

    /**
     * setup() takes the activity through create, start and resume, so the menu is in the
     * container.
     */
    final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    final int mode;
    final List<Integer> countdownImages = new ArrayList<>();

    /** Chooses speedRadio on the menu and clicks modeButton, the button of the given mode. */
    GameDriver(int speedRadio, int modeButton, int mode) {
        this.mode = mode;
        activity.findViewById(speedRadio).performClick();
        activity.findViewById(modeButton).performClick();
        // Even idle(0) runs one step, since the loop body runs before its test.
        idle(0);
    }

    void idle(long realMillis) {
        long end = System.currentTimeMillis() + realMillis;
        do {
            try {
                // The real sleep lets the game threads move on. The looper then advances 40 ms per
                // 10 ms slept, hence four times as fast.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            recordCountdown();
        } while (System.currentTimeMillis() < end);
    }

    void await(String what, BooleanSupplier condition) {
        // This is at most 1500 steps of at least 10 ms each, so about 15 s of real time before it
        // fails.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) idle(0);
        if (!condition.getAsBoolean()) fail("timed out waiting for " + what);
    }

    private void recordCountdown() {
        // Checked first because cell() goes through game(), whose cast throws while the menu is
        // shown.
        if (!(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GameFragment))
            return;
        int image = shownImage((ImageSwitcher) cell(R.id.imageSwitcher));
        int last = countdownImages.isEmpty() ? 0 : countdownImages.get(countdownImages.size() - 1);
        // Only a change is recorded, so an image shown over many steps counts once, and an empty
        // switcher counts not at all.
        if (image != 0 && image != last) countdownImages.add(image);
    }

    GameFragment game() {
        return (GameFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    View cell(int id) {
        return game().getView().findViewById(id);
    }

    /**
     * The image an ImageSwitcher last took. Robolectric's ViewAnimator shadow counts the displayed
     * child on its own, so ImageSwitcher always sets its image on the same child: that is the one
     * read here.
     */
    static int shownImage(ImageSwitcher switcher) {
        Drawable drawable = ((ImageView) switcher.getNextView()).getDrawable();
        // This is the resource id the drawable was made from, or 0 when the switcher holds none.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    int onImage(int cellId) {
        // State 1 is the lit image. Cell 10 in mode 1 gives 1011.
        return ButtonDrawables.drawableFor(Integer.valueOf(cellId + "1" + mode));
    }

    /** Records the cells lit while the sequence plays, until `length` flashes and the board opens. */
    List<Integer> watchPlayback(int length, int... cellIds) {
        List<Integer> seen = new ArrayList<>();
        // This holds each cell's on state from the last step, so a flash counts once, when it
        // turns on. A cell flashing twice counts twice only if a step sees it off in between.
        int[] lit = new int[cellIds.length];
        // The watch ends once length flashes are seen and the board takes taps again, or after
        // 1500 steps.
        for (int i = 0; i < 1500 && !(seen.size() == length && cell(cellIds[0]).isEnabled()); i++) {
            idle(0);
            for (int c = 0; c < cellIds.length; c++) {
                boolean on = shownImage((ImageSwitcher) cell(cellIds[c])) == onImage(cellIds[c]);
                if (on && lit[c] == 0) seen.add(cellIds[c]);
                lit[c] = on ? 1 : 0;
            }
        }
        if (seen.size() != length) fail("saw " + seen + ", expected " + length + " flashes");
        return seen;
    }

    /** Taps a cell once the board takes taps, and lets the tap's thread finish. */
    void tap(int cellId) {
        await("cell " + cellId + " to take taps", () -> cell(cellId).isEnabled());
        cell(cellId).performClick();
        // The 100 ms of real time lets the tap's thread update the score and info text.
        idle(100);
    }

    /** Pauses a game that the test leaves running, so that it posts nothing into later tests. */
    void leave() {
        // Pausing stops the game's threads from posting work into the looper of a later test.
        controller.pause();
    }

    String text(int viewId) {
        return ((TextView) game().getView().findViewById(viewId)).getText().toString();
    }

    Dialog awaitEndDialog() {
        await("the end dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
