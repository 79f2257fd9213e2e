/*
 * Shows one screen at a time by replacing the fragment in a single container. The menu appears on
 * create, whenever a game or the gameplays list reports it is done, and when back is pressed away
 * from the menu. A game fragment gets its mode and the speed read from the menu's radio group as
 * arguments, and gets this activity as its listener. The gameplays list gets this activity as its
 * listener the same way. Settings opens as a separate activity instead of a fragment.
 */
package es.torlavan.ixnotec;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

/**
 * Hosts every screen as a fragment in one container: the main menu, the games and the saved
 * gameplays. The menu's buttons call the on...Click methods through android:onClick.
 */
public class MainActivity extends FragmentActivity
        implements GameFragment.GameListener, GamePlaysFragment.GamePlaysListener {

    private static final String TAG = "IxnoTec";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showMainMenu();
    }

    public void setScreenTitle(String title) {
        setTitle(title);
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    private void showMainMenu() {
        showFragment(new MainMenuFragment());
    }

    private void startGame(int gameMode) {
        Bundle bundle = new Bundle();
        bundle.putInt("GAME_MODE", gameMode);
        // The speed is read from the menu's radio group, so this call has to run while the menu's
        // views are still in the activity, before showFragment replaces them.
        bundle.putInt("GAME_SPEED", chosenSpeed());
        GameFragment game = new GameFragment();
        game.setArguments(bundle);
        // The listener is set on the instance itself rather than passed in the bundle.
        game.setListener(this);
        showFragment(game);
    }

    // Milliseconds between flashes for the checked speed.
    private int chosenSpeed() {
        int checked = ((RadioGroup) findViewById(R.id.radioGroupSpeed)).getCheckedRadioButtonId();
        // If no button is checked, the group reports -1, and that case falls through to the 750 ms
        // default just like the middle choice does.
        if (checked == R.id.radioSlow) return 1000;
        if (checked == R.id.radioFast) return 500;
        return 750;
    }

    public void onClassicClick(View view) {
        // The mode numbers 1, 2 and 3 are the GAME_MODE values that the games and the saved
        // gameplays carry.
        startGame(1);
    }

    public void onHardClick(View view) {
        startGame(2);
    }

    public void onRevolvingClick(View view) {
        startGame(3);
    }

    public void onGameplaysClick(View view) {
        GamePlaysFragment gamePlays = new GamePlaysFragment();
        gamePlays.setListener(this);
        showFragment(gamePlays);
    }

    public void onSettingsClick(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Fragments are replaced without a back stack, so back from any other screen has to bring
        // the menu back by hand; only on the menu does back leave the activity.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainMenuFragment)
            super.onBackPressed();
        else
            showMainMenu();
    }

    // There is no score service to report to; this may run on a game thread, so it touches no view.
    @Override
    public void onRoundScore(int gameMode, int score) {
        Log.i(TAG, "Game over in mode " + gameMode + " with score " + score);
    }

    @Override
    public void onEndDialogDismissed(boolean isClosed) {
        showMainMenu();
    }

    @Override
    public void onRestartRequested() {
        showMainMenu();
    }

    @Override
    public void onDismissed() {
        showMainMenu();
    }
}
