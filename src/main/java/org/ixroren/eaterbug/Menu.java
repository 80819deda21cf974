/*
 * Main menu: onCreate wires three buttons of the menu layout to this activity as listener. onClick
 * starts the game, ranking or credits screen by the clicked view's id, each on top of the menu.
 */
package org.ixroren.eaterbug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Menu extends Activity implements View.OnClickListener {
	@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.menu);
	      
	        View jugar = findViewById(R.id.jugarbutton);
	        jugar.setOnClickListener(this);
	        View ranking = findViewById(R.id.rankingbutton);
	        ranking.setOnClickListener(this);
	        View creditos = findViewById(R.id.creditosbutton);
	        creditos.setOnClickListener(this);
	        
	    }

	    /**
	     * Views with other ids fall through the switch and do nothing.
	     */
	    public void onClick(View v) {

	            switch (v.getId()) {
	            case R.id.jugarbutton:
	            	Intent i = new Intent(this, EaterbugActivity.class);
	            	startActivity(i);
	    			break;
	               
	            case R.id.rankingbutton:
	                Intent i1 = new Intent(this, Ranking.class);
	            	startActivity(i1);
	    			break;
	    	    
	            case R.id.creditosbutton:
	            	Intent i2 = new Intent(this, Credits.class);
	            	startActivity(i2);
	    			break;
	            }
	        
	    }
}
