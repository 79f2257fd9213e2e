/*
 * Lists the saved gameplays when saving is enabled in the settings, loading them from the database
 * into the list's adapter once, when the view is created. When saving is disabled, it shows a
 * cancelable message dialog instead, and cancelling it calls the listener's onDismissed, so
 * setListener must be called before the user can cancel it. The dialog is dismissed when the view
 * is destroyed.
 */
package es.torlavan.ixnotec;

import app.ixnotec.FontApplier;
import app.ixnotec.GameplayAdapter;
import app.ixnotec.GameplayDatabase;
import app.ixnotec.Settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

public class GamePlaysFragment extends Fragment {

    /*
    Database holding the saved gameplays.
     */
    private GameplayDatabase database;

    /*
    Parent app's settings.
     */
    private Settings settings;

    /*
    Listener used to communicate with the MainActivity parent.
     */
    GamePlaysListener listener = null;


    /**
     * Created only when saving is disabled and stays null otherwise, which is why onDestroyView
     * checks it before dismissing.
     */
    private Dialog infoDialog;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gameplays, container, false);
        FontApplier.applyFont(rootView.findViewById(R.id.parentFrameLayout), getActivity());
        ((MainActivity) getActivity()).setScreenTitle(getString(R.string.gameplays));
        settings = new Settings(getActivity());
        ListView listView = rootView.findViewById(R.id.listViewGamePlays);
        // The setting is read each time the view is created, so a change takes effect the next
        // time this screen is built.
        if (settings.isSave()) {
            database = new GameplayDatabase(getActivity());
            listView.setAdapter(new GameplayAdapter(database.loadGameplays()));
        } else {
            infoDialog = new Dialog(getActivity());
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            infoDialog.setCancelable(true);
            infoDialog.setContentView(R.layout.dialog_general);
            FontApplier.applyFont(infoDialog.findViewById(R.id.parentFrameLayout), getActivity());
            infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            ((TextView) infoDialog.findViewById(R.id.textViewDialog)).setText(R.string.gameplays_disabled);
            // Only a cancel, such as a back press, reaches the listener; the dismiss in
            // onDestroyView does not call onCancel.
            infoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    listener.onDismissed();
                }
            });
            infoDialog.show();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (infoDialog != null) infoDialog.dismiss();
    }

    public interface GamePlaysListener {
        void onDismissed();
    }

    public void setListener(GamePlaysListener gamePlaysListener) {
        this.listener = gamePlaysListener;
    }
    
}
