/*
 * Holds a small game snapshot, made of a turn counter, a mode and a free-form data string, and
 * converts it to and from UTF-8 JSON bytes. fromBytes and toBytes use the same three keys, so
 * bytes from toBytes read back into equal fields.
 */
package app.ixnotec;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class GameState {

    // DATA

    public int turnCounter;
    public int gameMode;
    public String data = "";


    // CONVERSION FROM AND TO JSON BYTES

    public static GameState fromBytes(byte[] data) {
        GameState state = null;

        // Null input is not an error: it yields a fresh state with turnCounter and gameMode at 0
        // and empty data.
        if (data == null) {
            state = new GameState();
        } else {

            String dataJSON = null;
            try {
                dataJSON = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }

            state = new GameState();

            JSONObject json = null;
            try {
                json = new JSONObject(dataJSON);
                // Each key is optional, and a missing key keeps its default. On a parse or type
                // error, the error is printed and the state is still returned, holding any fields
                // read before the failure.
                if (json.has("data")) state.data = json.getString("data");
                if (json.has("turnCounter")) state.turnCounter = json.getInt("turnCounter");
                if (json.has("gameMode")) state.gameMode = json.getInt("gameMode");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return state;
    }

    public byte[] toBytes() {
        JSONObject json = new JSONObject();
        try {
            json.put("data", data);
            json.put("turnCounter", turnCounter);
            json.put("gameMode", gameMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Encoded as UTF-8 to match the decoding in fromBytes.
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }
}
