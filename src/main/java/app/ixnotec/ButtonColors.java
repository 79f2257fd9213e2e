/*
 * Holds the fixed set of button tint colors and maps a button code to one of them. The eight
 * constants are parsed once, when the class is first loaded, and colorFor only reads them.
 */
package app.ixnotec;

import android.graphics.Color;

public class ButtonColors {

    /**
     * Color.parseColor turns each hex string into a packed ARGB int. A six-digit string has no
     * alpha part, so every color is fully opaque.
     */
    public static final int blue   = Color.parseColor("#3562c2");
    public static final int green  = Color.parseColor("#2dc141");
    public static final int red    = Color.parseColor("#c23636");
    public static final int yellow = Color.parseColor("#c3aa44");
    public static final int cyan   = Color.parseColor("#63c4c4");
    public static final int orange = Color.parseColor("#c27e3b");
    public static final int purple = Color.parseColor("#785bc4");
    public static final int pink   = Color.parseColor("#c463c4");

    // Maps a button code to its color; unknown codes give 0
    public static int colorFor(int buttonId) {
        // The codes listed are the sixteen whose drawable in ButtonDrawables.drawableFor is an
        // _off image, and the color matches that drawable's name, so 1202 gives orange here and
        // orange_off there. Several codes share one color: 101, 103 and 202 all give red.
        int color = Color.TRANSPARENT;
        switch (buttonId) {
            case 1:
            case 2:
            case 3:
                color = ButtonColors.green;
                break;
            case 1001:
                color = ButtonColors.yellow;
                break;
            case 101:
                color = ButtonColors.red;
                break;
            case 102:
                color = ButtonColors.purple;
                break;
            case 103:
                color = ButtonColors.red;
                break;
            case 2102:
                color = ButtonColors.pink;
                break;
            case 2202:
                color = ButtonColors.blue;
                break;
            case 1002:
                color = ButtonColors.cyan;
                break;
            case 1003:
                color = ButtonColors.yellow;
                break;
            case 1101:
                color = blue;
                break;
            case 1103:
                color = blue;
                break;
            case 1202:
                color = orange;
                break;
            case 2002:
                color = yellow;
                break;
            case 202:
                color = red;
                break;
        }

        return color;
    }
}
