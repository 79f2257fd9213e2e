/*
 * An ImageSwitcher that also remembers its column and row in a grid. Both are set once in the
 * constructor, along with the view id.
 */
package app.ixnotec;

import android.content.Context;
import android.widget.ImageSwitcher;

public class GridCell extends ImageSwitcher {
    private int gridX;
    private int gridY;

    public GridCell(Context context, int id, int x, int y) {
        super(context);
        setId(id);
        gridX = x;
        gridY = y;
    }



    public int getGridX() { return gridX; }

    public int getGridY() { return gridY; }
}
