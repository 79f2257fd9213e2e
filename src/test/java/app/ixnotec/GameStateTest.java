/*
 * Round-trips a GameState through toBytes and fromBytes. It also checks what fromBytes falls back
 * to when given no bytes or a JSON object with some keys missing.
 */
package app.ixnotec;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game state as UTF-8 JSON bytes and back. */
@RunWith(RobolectricTestRunner.class)
public class GameStateTest {

    @Test
    public void stateGoesToUtf8JsonBytesAndBack() throws Exception {
        GameState state = new GameState();
        state.turnCounter = 7;
        state.gameMode = 2;
        // The ñ only survives if both directions use UTF-8.
        state.data = "ñ,10,22";
        byte[] bytes = state.toBytes();
        // Decoding the bytes independently shows they are plain JSON that stores the counter under
        // the key turnCounter.
        assertEquals(7, new JSONObject(new String(bytes, StandardCharsets.UTF_8)).getInt("turnCounter"));

        GameState back = GameState.fromBytes(bytes);
        assertEquals(7, back.turnCounter);
        assertEquals(2, back.gameMode);
        assertEquals("ñ,10,22", back.data);
    }

    @Test
    public void nullBytesGiveDefaultsAndAbsentKeysKeepThem() {
        // Null bytes give a state with zero counters and empty data instead of failing.
        GameState empty = GameState.fromBytes(null);
        assertEquals(0, empty.turnCounter);
        assertEquals(0, empty.gameMode);
        assertEquals("", empty.data);

        // Keys that are present are read, and missing ones keep their defaults.
        GameState partial = GameState.fromBytes("{\"gameMode\":3}".getBytes(StandardCharsets.UTF_8));
        assertEquals(3, partial.gameMode);
        assertEquals(0, partial.turnCounter);
        assertEquals("", partial.data);
    }
}
