/*
 * Shows the main menu with an animated logo and, when music is enabled, a looping background track
 * that follows the fragment's lifecycle. The player is paused on stop, resumed on resume only
 * while the music setting is on, has prepare called on pause, and is released on destroy.
 */
package es.torlavan.ixnotec;

import app.ixnotec.FontApplier;
import utils.MusicPlayer;
import app.ixnotec.Settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class MainMenuFragment extends Fragment {

    private ImageView logoView;
    private Animation logoAnimation;
    private Settings settings;
    private MusicPlayer music;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        FontApplier.applyFont(rootView.findViewById(R.id.parentRelativeLayout), getActivity());
        ((MainActivity) getActivity()).setScreenTitle(getString(R.string.menu));
        settings = new Settings(getActivity());
        logoView = rootView.findViewById(R.id.imageViewLogo);
        logoAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_out);
        // The zoom animation is attached to the logo view here.
        logoView.setAnimation(logoAnimation);
        if (settings.isMusic() && music == null) {
            // The player is only created when music is enabled at creation time. If music is
            // turned on later, nothing plays until the view is created again. A recreated view
            // keeps the player it has.
            music = new MusicPlayer(getActivity(), R.raw.stefsax_awel, true);
            music.start();
        }
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (music != null) music.pause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // When the setting is off, the player is paused rather than released, so it is kept for a
        // later resume.
        if (music != null && settings.isMusic()) {
            music.resume();
        } else if (music != null) {
            music.pause();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (music != null) {
            try {
                // An IllegalStateException from prepare is only printed, so onPause still
                // completes and the player is kept.
                music.prepare();
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
            }
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is not cleared after release.
        if (music != null) music.release();
    }

}
