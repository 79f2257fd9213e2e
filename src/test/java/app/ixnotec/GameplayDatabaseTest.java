/*
 * Runs GameplayDatabase against Robolectric's application context.
 */
package app.ixnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Saved gameplays come back in the cursor's column order, deleting takes only the given id, and
 * an upgrade rebuilds the table empty.
 */
@RunWith(RobolectricTestRunner.class)
public class GameplayDatabaseTest {

    @Test
    public void savesLoadsAndDeletesById() {
        GameplayDatabase database = new GameplayDatabase(RuntimeEnvironment.getApplication());
        database.saveGameplay(1, 40, 8);
        database.saveGameplay(2, 15, 3);
        database.saveGameplay(3, 5, 1);

        List<Gameplay> saved = database.loadGameplays();
        // Rows are expected back in insertion order, so index 0 is the first save, with mode 1,
        // score 40 and round 8.
        Gameplay first = saved.get(0);
        assertEquals(1, first.getMode());
        assertEquals(40, first.getScore());
        assertEquals(8, first.getRound());

        // The middle row is deleted by the id the database gave it; the rows on either side keep
        // their ids and their order.
        database.deleteGameplay(saved.get(1).getId());
        List<Gameplay> left = database.loadGameplays();
        assertEquals(2, left.size());
        assertEquals(first.getId(), left.get(0).getId());
        assertEquals(saved.get(2).getId(), left.get(1).getId());
    }

    @Test
    public void upgradeRebuildsTheTableEmpty() {
        GameplayDatabase database = new GameplayDatabase(RuntimeEnvironment.getApplication());
        database.saveGameplay(1, 40, 8);
        // onUpgrade is called directly from version 1 to 2 on the writable database, so the saved
        // row should be gone afterwards.
        database.onUpgrade(database.getWritableDatabase(), 1, 2);
        assertTrue(database.loadGameplays().isEmpty());
    }
}
