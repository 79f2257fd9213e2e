/*
 * Maps a small set of sound codes to raw audio resource ids. The codes are 0 to 2, 10 to 12 and 20
 * to 22, and each of the nine picks a different file.
 */
package app.ixnotec;

import es.torlavan.ixnotec.R;

public class SoundResources {

    // Maps a sound code to its raw resource; unknown codes give 0
    public static int soundFor(int buttonId) {
        // Starts at 0, which no real resource has, so an unlisted code such as 3 or 13 returns a
        // value a caller can test for.
        int resourceId = 0;
        switch (buttonId) {
            case 10:
                resourceId = R.raw.sound_03;
                break;
            case 11:
                resourceId = R.raw.sound_01;
                break;
            case 12:
                resourceId = R.raw.sound_06;
                break;
            case 20:
                resourceId = R.raw.sound_07;
                break;
            case 21:
                resourceId = R.raw.sound_04;
                break;
            case 22:
                resourceId = R.raw.sound_02;
                break;
            case 0:
                resourceId = R.raw.sound_00;
                break;
            case 1:
                resourceId = R.raw.sound_05;
                break;
            case 2:
                resourceId = R.raw.sound_08;
                break;
        }

        return resourceId;
    }
}
