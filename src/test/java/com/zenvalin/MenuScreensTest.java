/*
 * Robolectric tests of three entries in MainActivity's options menu: downloads, destinations and
 * invite. Each test starts the app through StartExample.launch, which also starts the local API
 * replacement, and clicks the menu item through the activity's shadow. It then calls
 * StartExample.waitFor, which runs the main looper until the rows or fragment appear. The
 * downloads test first writes a download folder into the app's files directory and sets the static
 * AppConstants.GO_OFFLINE. Adapters are then driven by hand to check that rebound rows show only
 * their own data.
 */
package com.zenvalin;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.braratra.bhutan.R;
import com.zenvalin.activity.DestinationScreenActivity;
import com.zenvalin.activity.Invite_fragment;
import com.zenvalin.activity.MainActivity;
import com.zenvalin.activity.TourActivity;
import com.zenvalin.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.zenvalin.DiscoverListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * Both the downloads and destinations lists are looked up under the id discover_tab_screen,
     * the same id the discover list uses.
     */
    private static RecyclerView list(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.discover_tab_screen);
    }

    /**
     * Gives null when the image has no drawable yet, which the wait conditions check before
     * calling getBitmap.
     */
    private static BitmapDrawable banner(View row) {
        return (BitmapDrawable) ((ImageView) row.findViewById(R.id.discover_image_view)).getDrawable();
    }

    @Test
    public void downloadsListTheDownloadedDestinationWithItsBanner() throws Exception {
        // The folder name "2" is the destination ID that the row click is expected to pass on.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads/2");
        // mkdirs returns false if the folder already exists, so this fails on leftover files as
        // well as on I/O errors.
        assertTrue(folder.mkdirs());
        // The relative path resolves against the working directory, so the test must run from the
        // module root.
        Files.copy(Paths.get("src/main/res/drawable/ic_information_1.png"), new File(folder, "paro_banner_xhdpi.png").toPath());
        // Thimphu is downloaded without a banner
        assertTrue(new File(folder.getParentFile(), "1").mkdirs());
        // Set before launch, so the activity already sees "true" when it starts. The test does not
        // reset it afterwards.
        AppConstants.GO_OFFLINE = "true";
        MainActivity activity = StartExample.launch();
        shadowOf(activity).clickMenuItem(R.id.action_downloads);
        RecyclerView list = list(activity);
        // Row 0 is Thimphu and row 1 is Paro. The wait also covers Paro's bitmap, which arrives
        // later than the row itself.
        StartExample.waitFor(() -> list.getChildCount() == 2 && banner(list.getChildAt(1)) != null && banner(list.getChildAt(1)).getBitmap() != null);
        assertEquals("Paro", text(list.getChildAt(1), R.id.destination_name_text));
        assertEquals(48, banner(list.getChildAt(1)).getBitmap().getWidth());

        // a row recycled for Thimphu before Paro's banner is decoded; a second Paro row is decoded after it
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binding to Paro starts its banner load, and rebinding to Thimphu happens before the
        // looper runs, so that load finishes after the row has changed.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(recycled, 1);
        adapter.bindViewHolder(recycled, 0);
        RecyclerView.ViewHolder paro = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(paro, 1);
        // Waiting for the second Paro row also gives the first, stale load looper time, so it has
        // had its chance to land in the recycled row.
        StartExample.waitFor(() -> banner(paro.itemView) != null);
        assertEquals("Thimphu", text(recycled.itemView, R.id.destination_name_text));
        // The Thimphu row must hold a BitmapDrawable with no bitmap; a null drawable would throw
        // here instead.
        assertNull(banner(recycled.itemView).getBitmap());

        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DestinationScreenActivity.class.getName(), intent.getComponent().getClassName());
        // "2" matches the folder name created above.
        assertEquals("2", intent.getStringExtra("ID"));
        assertEquals("Taktsang Monastery", AppConstants.destinationDataTypeModels.get(0).getTitle());
    }

    @Test
    public void destinationsListOpensTours() throws Exception {
        MainActivity activity = StartExample.launch();
        shadowOf(activity).clickMenuItem(R.id.action_destinations);
        RecyclerView list = list(activity);
        // At least four rows are needed because row 3 is read.
        StartExample.waitFor(() -> list.getChildCount() >= 4);
        assertEquals("Trending this week", text(list.getChildAt(3), R.id.destination_name_text));
        assertEquals("Explore now", text(list.getChildAt(3), R.id.historic_text));

        // one row recycled through rows 2, 3 and 1 shows each row's own texts
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder bound in turn to rows 2, 3 and 1 must not keep texts or visibility from an
        // earlier row.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 1);
        adapter.bindViewHolder(row, 2);
        adapter.bindViewHolder(row, 3);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.historic_text).getVisibility());
        adapter.bindViewHolder(row, 1);
        assertEquals("Explore destinations", text(row.itemView, R.id.destination_name_text));
        assertEquals("Historic sites", text(row.itemView, R.id.historic_text));
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.destination_subtext_text).getVisibility());
        // Row 3 is the "Trending this week" row checked above.
        list.getChildAt(3).performClick();
        assertEquals(TourActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteShowsTheInviteScreen() throws Exception {
        MainActivity activity = StartExample.launch();
        shadowOf(activity).clickMenuItem(R.id.action_invite);
        // The fragment transaction completes on the main looper, hence the wait. It uses the
        // platform FragmentManager, not the support one.
        StartExample.waitFor(() -> activity.getFragmentManager().findFragmentById(R.id.main_container) instanceof Invite_fragment);
        // isShown also requires every ancestor to be visible and attached.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_container).getView().isShown());
    }
}
