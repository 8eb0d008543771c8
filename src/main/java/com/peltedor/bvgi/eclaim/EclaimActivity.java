/*
 * Activity that runs the superclass onCreate, then sets R.layout.eclaim_activity as its content
 * view.
 */
package com.peltedor.bvgi.eclaim;

import android.app.Activity;
import android.os.Bundle;

public class EclaimActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eclaim_activity);
    }
}
