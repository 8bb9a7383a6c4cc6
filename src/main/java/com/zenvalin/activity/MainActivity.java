/*
 * Starts the app. It records the device id and version name, binds MediaPlayerService through the
 * shared MediaPlayerInitialize connection, and indexes downloaded destination folders into
 * AppSavedData.hm. It also fills the discover list from the destinations endpoint. The list starts
 * empty and gets its rows when the Volley response arrives. The options menu either swaps a
 * fragment into main_container on the back stack, or gives the same RecyclerView a new adapter
 * holding either the downloaded destinations or the information rows.
 */
package com.zenvalin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.zenvalin.adapter.DestinationAdapter;
import com.zenvalin.adapter.DiscoverAdapter;
import com.zenvalin.adapter.DownloadTabAdapter;
import com.zenvalin.app.AppController;
import com.zenvalin.models.DiscoverDataTypeModel;
import com.zenvalin.test1.MediaPlayerInitialize;
import com.zenvalin.test1.MediaPlayerService;
import com.zenvalin.utils.AppSavedData;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.braratra.bhutan.R;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: binds the media service and shows the discover list; the options menu opens the
 * other screens.
 */
public class MainActivity extends FragmentActivity {
    private static final String TAG = "MainActivity";
    /**
     * Titles and icons pair by index: title 0 gets ic_information_1, title 1 gets
     * ic_information_2, and so on.
     */
    private static final int[] INFORMATION_ICONS = {R.drawable.ic_information_1, R.drawable.ic_information_2,
            R.drawable.ic_information_3, R.drawable.ic_information_4};
    /**
     * Shared with discoverAdapter by reference, so appending and notifying is all the list needs.
     * The downloads filter reads it too, so before the response arrives that filter finds nothing.
     */
    private final List<DiscoverDataTypeModel> destinations = new ArrayList<>();
    private RecyclerView recyclerView;
    private DiscoverAdapter discoverAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // the device's id and the app version identify the sender of a feedback
        AppSavedData.android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            AppSavedData.AppVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no package info", e);
        }
        // Binding is asynchronous: MediaPlayerInitialize.mService stays unset until
        // onServiceConnected runs. BIND_AUTO_CREATE creates the service if it is not running.
        bindService(new Intent(this, MediaPlayerService.class), MediaPlayerInitialize.mConnection, Context.BIND_AUTO_CREATE);

        // one downloads folder a destination: <files dir>/downloads/<destination id>/
        File[] downloads = new File(getFilesDir(), "downloads").listFiles();
        // listFiles returns null when the downloads folder does not exist yet, as on a first run,
        // and the loop then runs over an empty array.
        for (File folder : downloads == null ? new File[0] : downloads) {
            // Keyed by folder name: a folder downloads/2 gives key "2" with that folder's files.
            // The action_downloads case matches these keys against destination ids.
            AppSavedData.hm.put(folder.getName(), folder.listFiles());
        }

        recyclerView = (RecyclerView) findViewById(R.id.discover_tab_screen);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        discoverAdapter = new DiscoverAdapter(this, destinations, R.layout.discover_row);
        recyclerView.setAdapter(discoverAdapter);
        // The request goes through AppController's queue, so the tourapp.api setting can send this
        // URL to another server.
        AppController.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, "https://api.tourapp.example/v2/destinations", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The body is an object whose data array Gson maps to DiscoverDataTypeModel; the
                // TypeToken carries the element type that erasure would drop. Results are
                // appended, never cleared.
                destinations.addAll(new Gson().<List<DiscoverDataTypeModel>>fromJson(JsonParser.parseString(response).getAsJsonObject().get("data"),
                        new TypeToken<List<DiscoverDataTypeModel>>() {
                        }.getType()));
                discoverAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list stays empty; only the log records it.
                Log.e(TAG, "destinations: " + error);
            }
        }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_feedback:
                // replace plus addToBackStack lets Back bring the discover list back under
                // main_container.
                getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new FeedbackSendFragment()).addToBackStack(null).commit();
                return true;
            case R.id.action_downloads:
                List<DiscoverDataTypeModel> downloaded = new ArrayList<>();
                for (DiscoverDataTypeModel destination : destinations) {
                    // Only destinations whose id matches a downloads folder key built in onCreate
                    // go into this list.
                    if (AppSavedData.hm.containsKey(destination.getId())) {
                        downloaded.add(destination);
                    }
                }
                // Swapping the adapter changes the screen in place; discoverAdapter is kept but no
                // longer shown.
                recyclerView.setAdapter(new DownloadTabAdapter(this, downloaded, R.layout.discover_row));
                return true;
            case R.id.action_destinations:
                List<Information> information = new ArrayList<>();
                String[] titles = getResources().getStringArray(R.array.information_titles);
                for (int i = 0; i < titles.length; i++) {
                    Information row = new Information();
                    row.title = titles[i];
                    row.iconId = INFORMATION_ICONS[i];
                    information.add(row);
                }
                recyclerView.setAdapter(new DestinationAdapter(this, information, R.layout.destination_row));
                return true;
            case R.id.action_invite:
                // Like the feedback case, Back removes the invite screen again because the swap is
                // on the back stack.
                getFragmentManager().beginTransaction().replace(R.id.main_container, new Invite_fragment()).addToBackStack(null).commit();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
