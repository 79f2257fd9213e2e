/*
 * Checks the image, colour and sound tables for every cell of the three modes. Keys are decimal
 * numbers built by joining cell id, state digit and mode digit as text.
 */
package app.ixnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every cell of each mode has its own image in each state, its own colour and a sound. */
@RunWith(RobolectricTestRunner.class)
public class CellResourcesTest {

    /**
     * Row i lists the cell ids of mode i+1; the hard mode's 3x3 board leaves out 11, its centre.
     */
    private static final int[][] CELLS_BY_MODE = {
            {0, 1, 10, 11},
            {0, 1, 2, 10, 12, 20, 21, 22},
            {0, 1, 10, 11}
    };

    @Test
    public void everyCellOfEveryModeHasImagesAColourAndASound() {
        for (int mode = 1; mode <= 3; mode++) {
            int[] cells = CELLS_BY_MODE[mode - 1];
            Set<Integer> colours = new HashSet<>();
            for (int state = 0; state <= 2; state++) {
                Set<Integer> images = new HashSet<>();
                for (int cell : cells) {
                    // For example, cell 10 in state 2 of mode 3 gives "1023", while cell 0 in
                    // state 1 of mode 1 gives "011", which parses to 11.
                    int image = ButtonDrawables.drawableFor(Integer.valueOf(cell + "" + state + mode));
                    assertNotEquals("image of cell " + cell + " mode " + mode, 0, image);
                    images.add(image);
                }
                // If two cells in one state shared an image, the set would be smaller than the
                // cell count.
                assertEquals("cells told apart in mode " + mode, cells.length, images.size());
            }
            for (int cell : cells) {
                // Colours are always looked up with state 0, so cell 12 in mode 2 uses key 1202.
                int colour = ButtonColors.colorFor(Integer.valueOf(cell + "0" + mode));
                assertNotEquals("colour of cell " + cell + " mode " + mode, 0, colour);
                colours.add(colour);
                // Sounds are keyed by cell id alone, so a cell keeps the same sound in every mode.
                assertNotEquals("sound of cell " + cell, 0, SoundResources.soundFor(cell));
            }
            assertEquals(cells.length, colours.size());
        }
    }
}
