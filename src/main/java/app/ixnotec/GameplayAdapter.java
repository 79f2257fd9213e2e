/*
 * Backs a list view of saved gameplays, showing each row's mode name, round and score plus a trash
 * button that deletes the row. The list given to the constructor is used and changed in place. A
 * deletion removes the row from the database and from that list, then tells the view to refresh.
 * The database helper is created on the first getView call, from the parent view's context.
 */
package app.ixnotec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import es.torlavan.ixnotec.R;

import java.util.ArrayList;

public class GameplayAdapter extends BaseAdapter {

    protected ArrayList<Gameplay> gameplays;
    protected GameplayDatabase database;

    /**
     * Indexed by mode minus one, so mode 1 shows classic_mode and mode 3 shows
     * classic_revolving_mode. getView needs modes from 1 to 3; any other value goes past the
     * array.
     */
    protected final int [] modeNames = {
            R.string.classic_mode,
            R.string.classic_hard_mode,
            R.string.classic_revolving_mode
    };

    public GameplayAdapter(ArrayList<Gameplay> gameplays) {
        super();
        this.gameplays = gameplays;
    }

    @Override
    public int getCount() {
        return gameplays.size();
    }

    @Override
    public Object getItem(int i) {
        return gameplays.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the database row id, so an item's id stays the same when rows above it are removed.
        return gameplays.get(i).getId();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        if (database == null)
            database = new GameplayDatabase(viewGroup.getContext());

        // Reuses the recycled row the list passes in and inflates gameplays_item only when there
        // is none.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)
                    viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gameplays_item, null);
        }

        final Gameplay gameplay = gameplays.get(i);
        TextView textView = convertView.findViewById(R.id.textViewMode);
        textView.setText(
                viewGroup.getResources().getString(
                        modeNames[gameplay.getMode()-1]));

        textView = convertView.findViewById(R.id.textViewRound);
        textView.setText(String.valueOf(gameplay.getRound()));

        textView = convertView.findViewById(R.id.textViewScore);
        textView.setText(String.valueOf(gameplay.getScore()));

        ImageButton imageButton = convertView.findViewById(R.id.imageButtonTrash);
        // A new listener is set on every bind, so a recycled row's button acts on the gameplay
        // shown in it now.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                database.deleteGameplay(gameplay.getId());
                // Removes by object rather than by position, because the captured index may have
                // shifted after earlier deletions.
                gameplays.remove(gameplay);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
