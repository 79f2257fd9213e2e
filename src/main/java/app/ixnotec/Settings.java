/*
 * Reads and writes four on/off options in a private SharedPreferences file. Each setter commits
 * its one key, and each getter gives a default when the key was never written: sound, music and
 * save default to on, kids to off.
 */
package app.ixnotec;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {

    private Context context;

    private final String prefsName = "IxnoTec_Config";

    private final String soundKey = "sound";
    private final String musicKey = "music";
    private final String saveKey = "save";
    private final String kidsKey = "kids";

    public Settings(Context context) {
        this.context = context;
    }

    /**
     * Fetched on every call rather than cached. Android returns the same preferences object for
     * the same name within a process, so reads see earlier commits.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public void setSound(boolean set) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putBoolean(soundKey, set);
        // commit writes to disk before it returns, blocking the calling thread, unlike apply.
        editor.commit();
    }

    public boolean isSound() {
        return prefs().getBoolean(soundKey, true);
    }

    public void setMusic(boolean set) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putBoolean(musicKey, set);
        editor.commit();
    }

    public boolean isMusic() {
        return prefs().getBoolean(musicKey, true);
    }

    public void setSave(boolean set) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putBoolean(saveKey, set);
        editor.commit();
    }

    public boolean isSave() {
        return prefs().getBoolean(saveKey, true);
    }

    public void setKids(boolean set) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putBoolean(kidsKey, set);
        editor.commit();
    }

    public boolean isKids() {
        return prefs().getBoolean(kidsKey, false);
    }
}
