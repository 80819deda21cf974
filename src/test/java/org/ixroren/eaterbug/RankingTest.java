/*
 * Drives the ranking screen against its database and reads the adapter's strings back. A fresh
 * database shows five seeded rows, and names saved through Nombre appear in score order. Reopening
 * the database at a higher version still leaves a ranking table with five rows.
 */
package org.ixroren.eaterbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    /**
     * Each call builds a whole Ranking activity, so every call queries the database again.
     */
    private static String[] shown() {
        ListAdapter list = Robolectric.setupActivity(Ranking.class).getListAdapter();
        String[] rows = new String[list.getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (String) list.getItem(i);
        }
        return rows;
    }

    /**
     * Plays the name screen as a user would: start it with the score extra as a string, type the
     * name and press OK. The screen must be finishing afterwards.
     */
    private static void enterName(String name, String puntos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Nombre.class).putExtra("puntos", puntos);
        Nombre nombre = Robolectric.buildActivity(Nombre.class, intent).setup().get();
        ((EditText) nombre.findViewById(R.id.editnombre)).setText(name);
        nombre.findViewById(R.id.okbutton).performClick();
        assertTrue(nombre.isFinishing());
    }

    @Test
    public void newDatabaseListsTheFiveSeededRows() {
        assertEquals(String.join("|", "AAA  0", "Jugador 2  0", "Jugador 3  0", "Jugador 4  0", "Jugador 5  0"),
                String.join("|", shown()));
    }

    @Test
    public void namesEnteredAfterTwoGamesShowInScoreOrder() {
        // The lower score is entered first, so the expected order shows the query's sort rather
        // than the order of insertion.
        enterName("Ana", "7");
        enterName("Luis", "12");

        String[] rows = shown();
        // Still five rows, because LIMIT 5 cuts the list, which now has two new scores plus seeded
        // zero-score rows.
        assertEquals(5, rows.length);
        assertEquals("Luis  12", rows[0]);
        assertEquals("Ana  7", rows[1]);
    }

    @Test
    public void raisingTheSchemaVersionKeepsARankingTable() {
        // Opening the screen first creates the database at VERSION, so the next open uses an
        // existing database at a higher version.
        shown();
        SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication(), Ranking.BASEDATOS, null,
                Ranking.VERSION + 1).getReadableDatabase();
        assertEquals(5, DatabaseUtils.queryNumEntries(db, "ranking"));
    }
}
