package com.zenvalin;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    private static RecyclerView list(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.discover_tab_screen);
    }

    private static BitmapDrawable banner(RecyclerView list) {
        return (BitmapDrawable) ((ImageView) list.getChildAt(0).findViewById(R.id.discover_image_view)).getDrawable();
    }

    @Test
    public void downloadsListTheDownloadedDestinationWithItsBanner() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads/2");
        assertTrue(folder.mkdirs());
        Files.copy(Paths.get("src/main/res/drawable/ic_information_1.png"), new File(folder, "paro_banner_xhdpi.png").toPath());
        AppConstants.GO_OFFLINE = "true";
        MainActivity activity = StartExample.launch();
        shadowOf(activity).clickMenuItem(R.id.action_downloads);
        RecyclerView list = list(activity);
        StartExample.waitFor(() -> list.getChildCount() == 1 && banner(list) != null && banner(list).getBitmap() != null);
        assertEquals("Paro", text(list.getChildAt(0), R.id.destination_name_text));
        assertEquals(48, banner(list).getBitmap().getWidth());

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DestinationScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("ID"));
        assertEquals("Taktsang Monastery", AppConstants.destinationDataTypeModels.get(0).getTitle());
    }

    @Test
    public void destinationsListOpensTours() throws Exception {
        MainActivity activity = StartExample.launch();
        shadowOf(activity).clickMenuItem(R.id.action_destinations);
        RecyclerView list = list(activity);
        StartExample.waitFor(() -> list.getChildCount() >= 4);
        assertEquals("Trending this week", text(list.getChildAt(3), R.id.destination_name_text));
        assertEquals("Explore now", text(list.getChildAt(3), R.id.historic_text));
        list.getChildAt(3).performClick();
        assertEquals(TourActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteShowsTheInviteScreen() throws Exception {
        MainActivity activity = StartExample.launch();
        shadowOf(activity).clickMenuItem(R.id.action_invite);
        StartExample.waitFor(() -> activity.getFragmentManager().findFragmentById(R.id.main_container) instanceof Invite_fragment);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_container).getView().isShown());
    }
}
