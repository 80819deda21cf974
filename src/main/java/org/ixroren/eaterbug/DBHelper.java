/*
 * Defines the SQLite schema for the score ranking. SQLiteOpenHelper calls onCreate the first time
 * the database is opened and onUpgrade when the caller's version is higher than the stored one.
 * The ranking table holds a name and an integer score, and starts with five placeholder rows at
 * zero.
 */
package org.ixroren.eaterbug;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    
    /**
     * Database name and version come from the caller; Nombre passes constants from Ranking.
     */
    public DBHelper(Context contexto, String nombre,
                            SQLiteDatabase.CursorFactory factory, int version) {
        super(contexto, nombre, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The seed rows give the score as the text '0', which the INTEGER column's affinity stores
        // as the integer 0.
        db.execSQL("CREATE TABLE ranking (nomplayer char(50) DEFAULT NULL,score INTEGER)");
        db.execSQL("	INSERT INTO ranking (NOMPLAYER, SCORE) VALUES ('AAA','0');");
        db.execSQL("	INSERT INTO ranking (NOMPLAYER, SCORE) VALUES ('Jugador 2','0');");
        db.execSQL("	INSERT INTO ranking (NOMPLAYER, SCORE) VALUES ('Jugador 3','0');");
        db.execSQL("	INSERT INTO ranking (NOMPLAYER, SCORE) VALUES ('Jugador 4','0');");
        db.execSQL("	INSERT INTO ranking (NOMPLAYER, SCORE) VALUES ('Jugador 5','0');");
        
    }
    

		@Override
    public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {
        // SQLite table names are case-insensitive, so this matches the table created as ranking;
        // onCreate then makes it afresh with its five seeded rows.
        db.execSQL("DROP TABLE IF EXISTS RANKING");
        onCreate(db);
	}
	
}
