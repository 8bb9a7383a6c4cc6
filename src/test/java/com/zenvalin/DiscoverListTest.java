/*
 * Robolectric tests of MainActivity's discover list as served in the tests. They check the row
 * texts, the extras row 1 puts on the DestinationScreenActivity intent, and how rows 0 and 2 open
 * a store link. text is a shared helper that DestinationScreenTest also imports.
 */
package com.zenvalin;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braratra.bhutan.R;
import com.zenvalin.activity.DestinationScreenActivity;
import com.zenvalin.activity.MainActivity;
import com.zenvalin.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverListTest {
    /**
     * The web page a row falls back to when no store app can open the market link.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.example.app";

    /**
     * Reads the TextView with that id inside a row; a missing id throws NullPointerException at
     * getText.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheServersDestinationsAndRowOneOpensItsDestination() throws Exception {
        MainActivity activity = StartExample.launch();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.discover_tab_screen);
        assertEquals("Thimphu", text(list.getChildAt(0), R.id.destination_name_text));
        assertEquals("Valley of the Tiger's Nest", text(list.getChildAt(1), R.id.destination_subtext_text));

        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DestinationScreenActivity.class.getName(), intent.getComponent().getClassName());
        // Row 1 carries Paro's fields as string extras; the short description travels under the
        // key SORT_DISC exactly as spelled.
        assertEquals("2", intent.getStringExtra("ID"));
        assertEquals("Paro", intent.getStringExtra("TITLE"));
        assertEquals("Valley of the Tiger's Nest", intent.getStringExtra("SORT_DISC"));
        assertEquals("paro", intent.getStringExtra("AUDIO"));
        assertEquals("paro", intent.getStringExtra("IMAGE"));
        assertEquals("27.4305", intent.getStringExtra("LAT"));
        assertEquals("89.4133", intent.getStringExtra("LON"));
        // The click also stores the destination's image names in the static AppConstants field.
        assertArrayEquals(new String[]{"paro_1"}, AppConstants.player_image_array_destination_reassign);
    }

    @Test
    public void otherRowsOpenTheStorePageOrItsWebPage() throws Exception {
        MainActivity activity = StartExample.launch();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.discover_tab_screen);
        ShadowActivity shadow = shadowOf(activity);
        list.getChildAt(0).performClick();
        // Row 0 opens the market link, which Robolectric records without needing an app to handle
        // it.
        assertEquals("market://details?id=com.example.app", shadow.getNextStartedActivity().getDataString());

        // no store app: only a browser resolves the web page
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        // With checkActivities on, starting an intent that no registered activity resolves throws.
        // Here only the web page has a resolver, so row 2 must end on STORE_PAGE.
        shadowOf(activity.getApplication()).checkActivities(true);
        list.getChildAt(2).performClick();
        assertEquals(STORE_PAGE, shadow.getNextStartedActivity().getDataString());
    }
}
