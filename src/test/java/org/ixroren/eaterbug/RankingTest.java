package org.ixroren.eaterbug;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    private static String[] shown() {
        ListAdapter list = Robolectric.setupActivity(Ranking.class).getListAdapter();
        String[] rows = new String[list.getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (String) list.getItem(i);
        }
        return rows;
    }

    @Test
    public void newDatabaseListsTheFiveSeededRows() {
        assertEquals(String.join("|", "AAA  0", "Jugador 2  0", "Jugador 3  0", "Jugador 4  0", "Jugador 5  0"),
                String.join("|", shown()));
    }
}
