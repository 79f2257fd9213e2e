/*
 * Loads the bundled Comfortaa bold font from assets once and shares it as a process-wide
 * singleton. Only the first getInstance call uses its context; later calls return the same object.
 */
package app.ixnotec;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

    private static FontManager instance;
    public Typeface typeface;

    private FontManager() {}

    public static FontManager getInstance(Context context) {
        if (instance == null) {
            instance = new FontManager();
            instance.loadTypeface(context);
        }
        return instance;
    }

    public void loadTypeface(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/comfortaa_bold.ttf");
    }
}
