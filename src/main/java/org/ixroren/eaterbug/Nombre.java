package org.ixroren.eaterbug;

import android.app.Activity;
import android.os.Bundle;

public class Nombre extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nombre);
        
    	Bundle bundle = this.getIntent().getExtras();
    	
        // Callers must pass a "puntos" string extra; without extras, bundle is null.
        String puntos1 = bundle.getString("puntos");
    }
}
