/*
 * Collects a player name after a round. onCreate reads the score string that EaterbugActivity
 * passes under "puntos", and the OK button stores the name and score as a new ranking row through
 * DBHelper.
 */
package org.ixroren.eaterbug;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class Nombre extends Activity implements View.OnClickListener {
    String puntos;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nombre);
        
    	// getExtras returns null when the intent carries no extras, so this screen needs the
    	// puntos extra to open.
    	Bundle bundle = this.getIntent().getExtras();
    	
        puntos = bundle.getString("puntos");
        View ok = findViewById(R.id.okbutton);
        ok.setOnClickListener(this);
    }

    /**
     * Adds the typed name with the score to the ranking, then closes the screen.
     */
    public void onClick(View v) {
        EditText nombre = findViewById(R.id.editnombre);
        // Using Ranking's name and version makes DBHelper create or upgrade the database named by
        // Ranking.BASEDATOS.
        DBHelper dbhelper = new DBHelper(this, Ranking.BASEDATOS, null, Ranking.VERSION);
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        // Bound arguments keep the typed name out of the SQL text; the score string goes to the
        // INTEGER column and is stored as a number when it reads as one.
        db.execSQL("INSERT INTO ranking (nomplayer, score) VALUES (?, ?)",
                new Object[] { nombre.getText().toString(), puntos });
        db.close();
        finish();
    }
}
