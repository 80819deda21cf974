/*
 * Shows the credits layout and turns two of its views into links to web pages. onCreate registers
 * the activity itself as click listener for both views, and onClick picks the page by the clicked
 * view's id and starts a view action for it.
 */
package org.ixroren.eaterbug;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class Credits extends Activity implements View.OnClickListener {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credits);
        // findViewById returns null when the layout lacks the id, so both ids must exist in the
        // credits layout or setOnClickListener throws.
        View btzinkase = findViewById(R.id.zinkase);
        btzinkase.setOnClickListener(this);
        View btjavand = findViewById(R.id.ixroren);
        btjavand.setOnClickListener(this);
        
    }

    public void onClick(View v) {

            switch (v.getId()) {
            case R.id.zinkase:
            	// ACTION_VIEW on an http address lets the system choose a browser; startActivity
            	// throws ActivityNotFoundException if no app handles it.
            	Uri uriUrl = Uri.parse("http://www.partner-studio.example");
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
    			break;
               
            case R.id.ixroren:
                Uri uriUrl0 = Uri.parse("http://www.game-maker.example");
                Intent launchBrowser0 = new Intent(Intent.ACTION_VIEW, uriUrl0);
                startActivity(launchBrowser0);
    			break;
            }
        
    }
    
}
