/*
 * Shows one destination: a header with its image, its name and a count of tours, then a list of
 * entries loaded from the server, plus a sliding player panel for the destination's audio.
 * onCreateView reads ID, TITLE, AUDIO and IMAGE from the arguments and publishes the audio URL,
 * image and title through static AppConstants fields. It then starts the GET via makeStringReq and
 * builds the RecyclerView around a HeaderAdapter. Both the header image and the panel button drive
 * the shared player in MediaPlayerInitialize, with AppConstants.MEDIA_STATUS marking that playback
 * was started.
 */
package com.zenvalin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvalin.adapter.HeaderAdapter;
import com.zenvalin.app.AppController;
import com.zenvalin.models.DestinationDataModel;
import com.zenvalin.models.DestinationDataTypeModel;
import com.zenvalin.test.BaseFragment;
import com.zenvalin.test1.MediaPlayerInitialize;
import com.zenvalin.utils.AppConstants;
import com.zenvalin.utils.Urls;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.braratra.bhutan.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class FragmentDestinationScreen extends BaseFragment {
    private static final String TAG = "FMDestinationScreen";
    /**
     * Taken once from the app-wide controller and reused for both the header image and the player
     * thumbnail.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    TextView points_of_interest_layout_txt_view;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private HeaderAdapter adapter;
    /**
     * The adapter holds this same list. Index 0 is null and parsed entries follow, so appended
     * entries appear once notifyDataSetChanged runs.
     */
    private List<DestinationDataTypeModel> destinationDataTypeModel = new ArrayList<>();

    View layout;
    private Activity mActivity;
    private ProgressDialog mProgressDialog;
    String image, title;
    private SlidingUpPanelLayout mLayout;
    private String mAudioURL;
    /**
     * Assigned in slidingUpPanel. The header-image handler also sets an icon on it, so
     * slidingUpPanel must run before that handler can fire.
     */
    Button playPauseButton = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.activity_destination_screen, container, false);
        mActivity = getActivity();
        mProgressDialog = new ProgressDialog(mActivity);

        // Requires an arguments bundle carrying ID, TITLE, AUDIO and IMAGE; without a bundle
        // getArguments returns null and this call throws.
        String id = getArguments().getString("ID");
        title = getArguments().getString("TITLE");
        String audio = getArguments().getString("AUDIO");
        image = getArguments().getString("IMAGE");
        // placeholder entry for the list header; a view built again starts from an empty list,
        // since makeStringReq below loads the entries again
        destinationDataTypeModel.clear();
        destinationDataTypeModel.add(null);
        Log.e("TAG", title);
        // Static state that both play handlers read later; for an audio value of "abc" the URL
        // ends in "/stops/abc-64k.mp3".
        AppConstants.audioURL = "https://media.tourapp.example/stops/" + audio + "-64k.mp3";
        AppConstants.playerImage = image;
        AppConstants.playerTitle = title;
        // The request is queued before the adapter exists. Its callback is posted to the main
        // thread, so it cannot run before onCreateView returns, and by then adapter and the header
        // count view are assigned.
        makeStringReq(id);

        recyclerView = (RecyclerView) layout.findViewById(R.id.discover_tab_screen);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        View header = LayoutInflater.from(mActivity).inflate(R.layout.destination_screen_header, recyclerView, false);

        NetworkImageView discover_image_view = (NetworkImageView) header.findViewById(R.id.discover_image_view);
        // The image URL joins the stops base path, the image argument and the Urls.URL_IMAGE_HIGH
        // suffix.
        discover_image_view.setImageUrl("https://media.tourapp.example/stops/" + image + Urls.URL_IMAGE_HIGH, imageLoader);

        points_of_interest_layout_txt_view = (TextView) header.findViewById(R.id.points_of_interest_layout_txt_view);

        TextView headerDestination = (TextView) header.findViewById(R.id.destination_name_text);
        headerDestination.setText(title);


        // The header view and the list with its null first slot go to the adapter together.
        adapter = new HeaderAdapter(mActivity, destinationDataTypeModel, R.layout.destination_screen_adapter_row, header);
        recyclerView.setAdapter(adapter);

        // sliding layout initializing
        slidingUpPanel();
        discover_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mActivity, "audio", Toast.LENGTH_LONG).show();

                Log.e(TAG, title);
                Log.e(TAG, AppConstants.audioURL);
                // Nothing happens until the player service is bound. Nothing happens either while
                // MEDIA_STATUS says playback was already started.
                if (MediaPlayerInitialize.mBound) {
                    MediaPlayerInitialize.mMediaPlayer = MediaPlayerInitialize.mService.getMediaPlayer();
                    if (!AppConstants.MEDIA_STATUS) {
                        // A player that is neither stopped, just created nor empty is resumed
                        // without reloading, and only if it is prepared or paused. A stopped,
                        // created or empty player is loaded from AppConstants.audioURL instead.
                        if (!MediaPlayerInitialize.mMediaPlayer.isStopped() && !MediaPlayerInitialize.mMediaPlayer.isCreated() && !MediaPlayerInitialize.mMediaPlayer.isEmpty()) {
                            if (MediaPlayerInitialize.mMediaPlayer.isPrepared() || MediaPlayerInitialize.mMediaPlayer.isPaused()) {
                                MediaPlayerInitialize.mService.startMediaPlayer();
                                // This resume path leaves the panel button's icon as it is; only
                                // the load path below switches it to pause.
                                AppConstants.MEDIA_STATUS = true;
                            }
                        } else {
                            MediaPlayerInitialize.mService.initializePlayer(AppConstants.audioURL);
                            playPauseButton.setBackgroundResource(R.drawable.ic_action_pause);
                            AppConstants.MEDIA_STATUS = true;
                        }

                    }
                }
            }
        });
        return layout;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search_destination) {
            // The search item is consumed here with no further action.
            return true;
        }
        // Respond to the action bar's Up/Home button
        if (id == android.R.id.home) {
            // After navigating up, the call still falls through to the superclass, whose result is
            // returned.
            NavUtils.navigateUpFromSameTask(mActivity);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests the destination's data and fills the list with it.
     */
    private void makeStringReq(String id) {
        StringRequest strReq = new StringRequest(Request.Method.GET, "https://api.tourapp.example/v2/destinations?id=" + id, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                jsonDataParser(response);
                // One is subtracted for the null header slot. Five parsed entries make the list
                // size six, and the text reads "5 Tours of interests".
                points_of_interest_layout_txt_view.setText((destinationDataTypeModel.size() - 1) + " Tours of interests");
                // Redraws the whole list, since the entries were appended in place to the list the
                // adapter holds.
                adapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list keeps only its header slot, and the count text keeps
                // whatever the layout gave it.
                VolleyLog.d(TAG, "Error: " + error.getMessage());

            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /*
    * parses the json response and appends its entries to the list
    * @param response
    */
    private void jsonDataParser(String response) {
        // The response text is turned back into bytes with the platform default charset and read
        // as a stream for Gson.
        Reader reader = new InputStreamReader(new ByteArrayInputStream(response.getBytes()));
        Log.e("MY INFO", reader.toString());

        Gson gson = new GsonBuilder().create();
        DestinationDataModel destinationDataModel = gson.fromJson(reader, DestinationDataModel.class);
        // multiple parse
        for (DestinationDataTypeModel tmp : destinationDataModel.getData()) {
            destinationDataTypeModel.add(tmp);
            Log.e("MY INFO", "" + destinationDataTypeModel.size());
        }
    }

    // method for sliding up panel
    private void slidingUpPanel() {
        mLayout = (SlidingUpPanelLayout) layout.findViewById(R.id.sliding_layout);
        // The listener only logs each panel event and changes no state.
        mLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i(TAG, "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelExpanded(View panel) {
                Log.i(TAG, "onPanelExpanded");

            }

            @Override
            public void onPanelCollapsed(View panel) {
                Log.i(TAG, "onPanelCollapsed");

            }

            @Override
            public void onPanelAnchored(View panel) {
                Log.i(TAG, "onPanelAnchored");
            }

            @Override
            public void onPanelHidden(View panel) {
                Log.i(TAG, "onPanelHidden");

            }
        });

        NetworkImageView playerImage = (NetworkImageView) layout.findViewById(R.id.playerImage);
        // Reads the AppConstants values that onCreateView set just before calling this method, so
        // the panel shows this destination.
        playerImage.setImageUrl("https://media.tourapp.example/stops/" + AppConstants.playerImage + Urls.URL_IMAGE_HIGH, imageLoader);

        TextView audio_name_play = (TextView) layout.findViewById(R.id.audio_name_play);
        audio_name_play.setText(AppConstants.playerTitle);

        playPauseButton = (Button) layout.findViewById(R.id.playPauseButton);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MediaPlayerInitialize.mBound) {
                    MediaPlayerInitialize.mMediaPlayer = MediaPlayerInitialize.mService.getMediaPlayer();
                    // A started player is paused, the icon switches to play and MEDIA_STATUS is
                    // reset so that the header image can resume it; otherwise it is resumed or
                    // initialized as in the header-image handler.
                    if (MediaPlayerInitialize.mMediaPlayer.isStarted()) {
                        MediaPlayerInitialize.mService.pauseMediaPlayer();
                        playPauseButton.setBackgroundResource(R.drawable.ic_action_play);
                        AppConstants.MEDIA_STATUS = false;
                    } else {
                        if (!MediaPlayerInitialize.mMediaPlayer.isStopped() && !MediaPlayerInitialize.mMediaPlayer.isCreated() && !MediaPlayerInitialize.mMediaPlayer.isEmpty()) {
                            if (MediaPlayerInitialize.mMediaPlayer.isPrepared() || MediaPlayerInitialize.mMediaPlayer.isPaused()) {
                                    // Resuming from the panel switches the icon to pause but
                                    // leaves MEDIA_STATUS unchanged.
                                    MediaPlayerInitialize.mService.startMediaPlayer();
                                    playPauseButton.setBackgroundResource(R.drawable.ic_action_pause);
                            }
                        } else {
                            // Loading from the panel sets neither the icon nor MEDIA_STATUS,
                            // unlike the header-image path that loads the same URL.
                            MediaPlayerInitialize.mService.initializePlayer(AppConstants.audioURL);
                        }
                    }
                }
            }
        });
    }
}
