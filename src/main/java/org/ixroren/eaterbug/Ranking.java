/*
 * Opens the ranking database through DBHelper and reads at most five rows, highest score first. It
 * turns each row into one string and shows those strings in a plain text list. The cursor and the
 * database are both used and closed within onCreate.
 */
package org.ixroren.eaterbug;

import android.app.ListActivity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Ranking screen: lists the five best rows of the ranking table, highest score first.
 */
public class Ranking extends ListActivity {
    /** The ranking database's name and version; Nombre writes to the same one. */
    static final String BASEDATOS = "DBRanking";
    static final int VERSION = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking);

        DBHelper dbhelper = new DBHelper(this, BASEDATOS, null, VERSION);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        // With fewer than five rows the list is simply shorter. Rows with equal scores come back
        // in whatever order SQLite returns them.
        Cursor c = db.rawQuery("SELECT nomplayer, score FROM ranking ORDER BY score DESC LIMIT 5", null);
        ArrayList<String> filas = new ArrayList<String>();
        while (c.moveToNext()) {
            // A row becomes, for example, "Ana  7": the name, two spaces, then the score.
            // RankingTest matches this exact form.
            filas.add(c.getString(0) + "  " + c.getInt(1));
        }
        // Both can be closed before the adapter is set because filas already holds every string
        // the list needs.
        c.close();
        db.close();
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, filas));
    }
}
