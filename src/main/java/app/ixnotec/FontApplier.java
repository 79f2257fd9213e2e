/*
 * Sets one shared typeface on every TextView inside a view tree, including subclasses such as
 * Button, by walking the tree depth first. applyFont stores the FontManager singleton in a static
 * field that the recursive walk reads, so applyFont must run first.
 */
package app.ixnotec;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontApplier {

    private static FontManager fontManager;

    public static void applyFont(View view, Context context) {
        fontManager = FontManager.getInstance(context);
        // The cast requires the root to be a ViewGroup. Only its descendants are changed, not the
        // root itself.
        applyFontToChildren((ViewGroup)view);
    }

    private static void applyFontToChildren(ViewGroup viewGroup) {
        for (int i=0; i<viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof TextView) {
                ((TextView)childView).setTypeface(fontManager.typeface);
            }
            if (childView instanceof ViewGroup) {
                if (((ViewGroup)childView).getChildCount() > 0) {
                    applyFontToChildren((ViewGroup)childView);
                }
            }
        }
    }
}
