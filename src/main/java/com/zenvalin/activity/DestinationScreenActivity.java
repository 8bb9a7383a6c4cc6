/*
 * Hosts FragmentDestinationScreen in the window's content area. The launching intent's extras
 * become the fragment's arguments. The activity inflates the menu itself, while the fragment,
 * flagged to join the options menu, reacts to its items.
 */
package com.zenvalin.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;

import com.braratra.bhutan.R;

/**
 * Shows FragmentDestinationScreen for the destination that the intent's extras describe.
 */
public class DestinationScreenActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // A non-null bundle means the activity is being recreated, and the FragmentManager
        // restores the earlier fragment itself; adding another here would stack a second copy over
        // android.R.id.content.
        if (savedInstanceState == null) {
            FragmentDestinationScreen fragment = new FragmentDestinationScreen();
            fragment.setArguments(getIntent().getExtras());
            // the fragment handles the search item and Up
            fragment.setHasOptionsMenu(true);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_destination_screen, menu);
        return true;
    }
}
