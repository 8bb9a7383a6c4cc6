/*
 * Shows the activity_tour layout and does nothing else.
 */
package com.zenvalin.activity;

import android.app.Activity;
import android.os.Bundle;

import com.braratra.bhutan.R;

public class TourActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour);
    }
}
