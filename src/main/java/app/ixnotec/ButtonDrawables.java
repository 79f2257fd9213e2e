/*
 * Maps a numeric button state code to the drawable resource id the button should show. Codes come
 * in triples that differ only in the tens digit: 0 picks the _off image, 1 the _on image and 2 the
 * _press image of one color. For example, 1202, 1212 and 1222 give orange_off, orange_on and
 * orange_press. The method keeps no state and only reads generated ids from R.
 */
package app.ixnotec;

import es.torlavan.ixnotec.R;

public class ButtonDrawables {

    // Maps a button state code to its drawable; unknown codes give 0
    public static int drawableFor(int buttonId) {
        // Android never assigns 0 to a real resource, so this default can be told apart from every
        // listed drawable.
        int resourceId = 0;
        switch (buttonId) {
            // Codes 1, 2 and 3 share one image in each state: green_off here, green_on for 11 to
            // 13 and green_press for 21 to 23.
            case 1:
            case 2:
            case 3:
                resourceId = R.drawable.green_off;
                break;
            // The red codes 101 and 103 become 111/113 when on and 121/123 when pressed, following
            // the same tens-digit rule as every other triple.
            case 111:
            case 113:
                resourceId = R.drawable.red_on;
                break;
            case 121:
            case 123:
                resourceId = R.drawable.red_press;
                break;

            // Different codes can share a drawable: 1001, 1003 and 2002 all show yellow_off, and
            // 101, 103 and 202 all show red_off. The image alone therefore does not identify the
            // code.
            case 1001:
                resourceId = R.drawable.yellow_off;
                break;
            case 101:
            case 103:
                resourceId = R.drawable.red_off;
                break;
            case 1002:
                resourceId = R.drawable.cyan_off;
                break;
            case 1003:
                resourceId = R.drawable.yellow_off;
                break;
            case 1011:
            case 1013:
                resourceId = R.drawable.yellow_on;
                break;
            case 1012:
                resourceId = R.drawable.cyan_on;
                break;
            case 1021:
            case 1023:
                resourceId = R.drawable.yellow_press;
                break;
            case 1022:
                resourceId = R.drawable.cyan_press;
                break;
            case 2002:
                resourceId = R.drawable.yellow_off;
                break;
            case 2012:
                resourceId = R.drawable.yellow_on;
                break;
            case 2022:
                resourceId = R.drawable.yellow_press;
                break;

            // Cases are not grouped by color or state. To find every image for one code, look up
            // that code with its tens digit set to 0, 1 and 2.
            case 11:
            case 12:
            case 13:
                resourceId = R.drawable.green_on;
                break;
            // 1101 and 1103 share blue_off with 2202. Their on and press images are further down,
            // at 1111/1113 and 1121/1123.
            case 1101:
                resourceId = R.drawable.blue_off;
                break;
            case 1103:
                resourceId = R.drawable.blue_off;
                break;
            case 2102:
                resourceId = R.drawable.pink_off;
                break;
            case 2112:
                resourceId = R.drawable.pink_on;
                break;
            case 2122:
                resourceId = R.drawable.pink_press;
                break;
            case 2202:
                resourceId = R.drawable.blue_off;
                break;
            case 2212:
                resourceId = R.drawable.blue_on;
                break;
            case 2222:
                resourceId = R.drawable.blue_press;
                break;
            case 1202:
                resourceId = R.drawable.orange_off;
                break;
            case 1212:
                resourceId = R.drawable.orange_on;
                break;
            case 1222:
                resourceId = R.drawable.orange_press;
                break;
            case 21:
            case 22:
            case 23:
                resourceId = R.drawable.green_press;
                break;
            case 1111:
            case 1113:
                resourceId = R.drawable.blue_on;
                break;
            case 1121:
            case 1123:
                resourceId = R.drawable.blue_press;
                break;
            case 102:
                resourceId = R.drawable.purple_off;
                break;
            case 112:
                resourceId = R.drawable.purple_on;
                break;
            case 122:
                resourceId = R.drawable.purple_press;
                break;
            case 202:
                resourceId = R.drawable.red_off;
                break;
            case 212:
                resourceId = R.drawable.red_on;
                break;
            case 222:
                resourceId = R.drawable.red_press;
                break;
        }

        return resourceId;
    }
}
