/*
 * Robolectric tests for the destination screen. They open Paro through the discover list, or
 * Punakha from hand-built extras, and check the header, tour rows, options menu and the play-pause
 * control against the shared TourMediaPlayer. Each test waits on the header's tour count text
 * before asserting.
 */
package com.zenvalin;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braratra.bhutan.R;
import com.zenvalin.activity.DestinationScreenActivity;
import com.zenvalin.activity.MainActivity;
import com.zenvalin.test1.MediaPlayerInitialize;
import com.zenvalin.test1.TourMediaPlayer;
import com.zenvalin.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static com.zenvalin.DiscoverListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DestinationScreenTest {
    /**
     * Robolectric prepares only sources registered with addMediaInfo; this is the URL the play
     * button is expected to load for Paro.
     */
    private static final DataSource PARO_AUDIO = DataSource.toDataSource("https://media.tourapp.example/stops/paro-64k.mp3");
    private DestinationScreenActivity activity;
    private RecyclerView tours;

    @Before
    public void setUp() {
        // the host's part: Robolectric prepares only a source that it was given media info for
        ShadowMediaPlayer.addMediaInfo(PARO_AUDIO,
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // MEDIA_STATUS is static and outlives a test, so it is cleared here for the checks that
        // need nothing playing.
        AppConstants.MEDIA_STATUS = false;
    }

    /** Opens the destination of the discover list's row 1, as a tap does, and waits for its tours. */
    private void openRowOne(String count) throws Exception {
        MainActivity main = StartExample.launch();
        ((RecyclerView) main.findViewById(R.id.discover_tab_screen)).getChildAt(1).performClick();
        // Robolectric records the started intent instead of launching it, so open builds
        // DestinationScreenActivity from that intent.
        open(shadowOf(main).getNextStartedActivity(), count);
    }

    private void open(Intent intent, String count) {
        // setup() runs create, start, resume and visible, so the fragment is added and laid out.
        activity = Robolectric.buildActivity(DestinationScreenActivity.class, intent).setup().get();
        tours = (RecyclerView) activity.findViewById(R.id.discover_tab_screen);
        StartExample.waitFor(() -> count.equals(text(tours.getChildAt(0), R.id.points_of_interest_layout_txt_view)));
    }

    private int background(int id) {
        // Gives the drawable resource the view's background came from, for telling the play and
        // pause icons apart.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsTheDestinationsToursUnderItsHeader() throws Exception {
        openRowOne("3 Tours of interests");
        assertEquals("Paro", text(tours.getChildAt(0), R.id.destination_name_text));
        assertEquals("Taktsang Monastery", text(tours.getChildAt(1), R.id.destination_name_text));
        assertEquals("The Tiger's Nest on its cliff", text(tours.getChildAt(1), R.id.destination_subtext_text));
        // The header placeholder plus three tours gives four positions.
        assertEquals(4, tours.getAdapter().getItemCount());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_search_destination));

        // the same fragment builds its view again, as on return from the back stack
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment fragment = fragments.findFragmentById(android.R.id.content);
        // Detach destroys the fragment's view and attach rebuilds it from the same instance. The
        // count must stay at four, so rebuilding must not append the tours again.
        fragments.beginTransaction().detach(fragment).commit();
        fragments.executePendingTransactions();
        fragments.beginTransaction().attach(fragment).commit();
        fragments.executePendingTransactions();
        tours = (RecyclerView) activity.findViewById(R.id.discover_tab_screen);
        StartExample.waitFor(() -> "3 Tours of interests".equals(text(tours.getChildAt(0), R.id.points_of_interest_layout_txt_view)));
        assertEquals(4, tours.getAdapter().getItemCount());
    }

    @Test
    public void destinationWithoutToursShowsNone() throws Exception {
        StartExample.serve();
        open(new Intent().putExtra("ID", "3").putExtra("TITLE", "Punakha").putExtra("AUDIO", "punakha")
                .putExtra("IMAGE", "punakha"), "0 Tours of interests");
        // Only the header placeholder remains when the destination has no tours.
        assertEquals(1, tours.getAdapter().getItemCount());
    }

    @Test
    public void playPausesAndPlaysAgain() throws Exception {
        openRowOne("3 Tours of interests");
        assertEquals("Paro", ((TextView) activity.findViewById(R.id.audio_name_play)).getText().toString());
        Button playPause = (Button) activity.findViewById(R.id.playPauseButton);
        TourMediaPlayer player = MediaPlayerInitialize.mService.getMediaPlayer();
        // The first tap loads PARO_AUDIO and starts it once it is prepared, hence the wait.
        playPause.performClick();
        StartExample.waitFor(player::isStarted);
        assertEquals(PARO_AUDIO, shadowOf(player).getDataSource());

        // Pause and resume act on the loaded source, so each state holds right after the click,
        // and the background flips between the play and pause icons.
        playPause.performClick();
        assertTrue(player.isPaused());
        assertEquals(R.drawable.ic_action_play, background(R.id.playPauseButton));
        playPause.performClick();
        assertTrue(player.isStarted());
        assertEquals(R.drawable.ic_action_pause, background(R.id.playPauseButton));
    }

    @Test
    public void headerImageStartsPlaybackWhileNothingPlays() throws Exception {
        openRowOne("3 Tours of interests");
        // With MEDIA_STATUS false from setUp, tapping the header image starts playback and sets
        // the flag.
        tours.getChildAt(0).findViewById(R.id.discover_image_view).performClick();
        StartExample.waitFor(MediaPlayerInitialize.mService.getMediaPlayer()::isStarted);
        assertTrue(AppConstants.MEDIA_STATUS);
        assertEquals(R.drawable.ic_action_pause, background(R.id.playPauseButton));
    }
}
