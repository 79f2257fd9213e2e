/*
 * Plays one raw sound resource on its own thread, with an optional delay before it starts. A
 * non-looping sound is released after a fixed time. run creates the MediaPlayer, so play, pause
 * and release act on it only once it exists; a release that comes earlier is recorded in the
 * released flag and handled by run. The volatile fields let the caller's thread and this thread
 * see each other's writes.
 */
package app.ixnotec;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer extends Thread {
    private Context context;
    private int resId;
    private boolean looping;
    /**
     * 0 means wait for the sound's full length; any other value is the milliseconds to play before
     * release.
     */
    private int playDuration;
    /**
     * Milliseconds to wait after creating the player and before starting it; 0 skips the wait.
     */
    private int startDelay;
    private volatile MediaPlayer player;
    private volatile boolean released;

    public SoundPlayer(Context context, int resId, boolean looping) {
        super();
        this.context = context;
        this.resId = resId;
        this.looping = looping;
    }

    public SoundPlayer(Context context, int resId, boolean looping, int playDuration) {
        super();
        this.context = context;
        this.resId = resId;
        this.looping = looping;
        this.playDuration = playDuration;
    }

    public SoundPlayer(Context context, int resId, boolean looping, int playDuration, int startDelay) {
        super();
        this.context = context;
        this.resId = resId;
        this.looping = looping;
        this.playDuration = playDuration;
        this.startDelay = startDelay;
    }

    public void play() {
        if (player != null)
            player.start();
    }

    public void pause() {
        if (player != null)
            player.pause();
    }

    public void release() {
        released = true;
        if (player != null)
            player.release();
    }

    @Override
    public void run() {
        super.run();

        try {
            // MediaPlayer.create returns null when the resource cannot be loaded. The next line
            // then throws a NullPointerException, which is caught below, and the thread ends
            // without playing.
            player = MediaPlayer.create(context, resId);
            player.setLooping(looping);

            if (startDelay != 0) {
                Thread.sleep(startDelay);
            }

            // A release() that came before the player existed frees it here, before it plays.
            if (released) {
                player.release();
                return;
            }
            player.start();

            // A non-looping sound is released after the given time or its full duration
            if (!looping) {
                if (playDuration != 0)
                    Thread.sleep(playDuration);
                else
                    Thread.sleep(player.getDuration());

                // Looping sounds are not released here; they keep playing until release is called.
                player.release();
            }
        } catch ( InterruptedException | NullPointerException e) {
        }
    }
}
