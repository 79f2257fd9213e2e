/*
 * Stores finished gameplays (mode, score, round) in one SQLite table and reads them back as
 * Gameplay objects. SQLiteOpenHelper opens the file on demand and runs onCreate the first time.
 * Each method takes its own database handle and closes it before returning. The helper is at
 * version 1, and onUpgrade drops and recreates the table, so stored rows are lost on an upgrade.
 */
package app.ixnotec;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class GameplayDatabase extends SQLiteOpenHelper {

    public GameplayDatabase(Context context){
        super(context, "ixnotec_db", null, 1);
    }

    public ArrayList<Gameplay> loadGameplays () {
        SQLiteDatabase db = getReadableDatabase();

        ArrayList<Gameplay> gameplays = new ArrayList<>();
        // This order sets the cursor indexes read below: 0 is id, 1 mode, 2 score and 3 round,
        // passed to the Gameplay constructor in that order.
        String [] fields = {"id", "mode", "score", "round"};
        String where = null;
        String [] whereParams = null;
        String groupBy = null;
        String having = null;
        // All filters are null, so every row is returned, in no defined order.
        String orderByString = null;
        String limit = null;
        Cursor cursor = db.query("gameplay", fields, where, whereParams, groupBy, having,
                orderByString, limit);

        // The count check protects the do-while, which reads the first row before it tests
        // moveToNext. An empty table returns an empty list.
        if(cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            do {
                gameplays.add(
                        new Gameplay(
                                cursor.getInt(0),
                                cursor.getInt(1),
                                cursor.getInt(2),
                                cursor.getInt(3)
                        )
                );
            } while(cursor.moveToNext());
        }

        db.close();
        cursor.close();
        return gameplays;
    }

    public void deleteGameplay (int id) {
        SQLiteDatabase db = getWritableDatabase();
        // The id is an int, so the concatenated clause contains only a number. An id with no
        // matching row deletes nothing.
        String whereClause = "id=" + id;
        String [] whereArgs = null;
        db.delete("gameplay", whereClause, whereArgs);
        db.close();
    }

    public void saveGameplay (int mode, int score, int round) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put("mode", mode);
            values.put("score", score);
            values.put("round", round);
            // No id is supplied, so AUTOINCREMENT assigns a new one that SQLite does not reuse
            // after deletions.
            db.insert("gameplay", null, values);
            db.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE gameplay(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "mode INT, score INT, round INT)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql = "DROP TABLE IF EXISTS gameplay";
        db.execSQL(sql);
        onCreate(db);
    }
}
