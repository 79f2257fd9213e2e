package utils;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one raw resource on its own thread, like SoundPlayer, and keeps the player for pausing and
 * resuming. It runs a Thread rather than being one, since Thread's resume() is final.
 */
public class MusicPlayer implements Runnable {
    private Context context;
    private int resId;
    private boolean looping;
    /**
     * Volatile because run() sets it on the worker thread, while pause, resume and release read it
     * from the caller's thread.
     */
    private volatile MediaPlayer player;
    private volatile boolean released;

    public MusicPlayer(Context context, int resId, boolean looping) {
        this.context = context;
        this.resId = resId;
        this.looping = looping;
    }

    public void start() {
        new Thread(this).start();
    }

    /**
     * Until the thread has created the player, pause and resume do nothing.
     */
    public void pause() {
        if (player != null)
            player.pause();
    }

    public void resume() {
        if (player != null)
            player.start();
    }

    public void release() {
        // This is set before the check, so a player that run() creates afterwards is freed there.
        released = true;
        if (player != null)
            player.release();
    }

    // An IllegalStateException from a player in the wrong state reaches the caller.
    public void prepare() {
        if (player != null) {
            try {
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        // This gives null when the resource can't be played, and then nothing plays.
        player = MediaPlayer.create(context, resId);
        if (player != null) {
            // A release() that came before the player existed frees it here, before it plays.
            if (released) {
                player.release();
                return;
            }
            player.setLooping(looping);
            player.start();
        }
    }
}
