/*
 * Installs hooks in Robolectric's MediaPlayer shadow so that raw resources can play. Every player
 * created is recorded so tests can count the players made for a resource or wait for one to be
 * playing.
 */
package es.torlavan.ixnotec;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.shadows.ShadowMediaPlayer;

/** Lets Robolectric's MediaPlayer play the raw resources and records every player the app makes. */
class Sounds {

    /**
     * Players are added from the app's sound threads while the test thread reads the list, so the
     * list is copy-on-write.
     */
    final List<MediaPlayer> players = new CopyOnWriteArrayList<>();

    Sounds() {
        // Every source is reported as 300 ms long, with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    int played(int resId) {
        int count = 0;
        for (MediaPlayer player : players)
            if (shadowOf(player).getSourceResId() == resId) count++;
        return count;
    }

    /**
     * Polls up to 100 times, 20 ms apart, which is about 2 s of real time, for a started player of
     * this resource.
     */
    MediaPlayer awaitPlaying(int resId) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (MediaPlayer player : players)
                if (shadowOf(player).getSourceResId() == resId
                        && shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED)
                    return player;
            Thread.sleep(20);
        }
        fail("resource " + resId + " is not playing");
        // This line is never reached after fail, but the method still needs a return.
        return null;
    }
}
