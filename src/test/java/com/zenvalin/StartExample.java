package com.zenvalin;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braratra.bhutan.R;
import com.zenvalin.activity.MainActivity;
import com.zenvalin.test1.MediaPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import tourapi.TourApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start example: the app's start under Robolectric, its host here, against the tour API
 * replacement in stubs/; prints the discover list. Run: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * Only the first serve() creates it, and it is never stopped; later calls reuse it and its
     * port.
     */
    static TourApiServer server;

    /**
     * Starts the API replacement once and points the app at it, and does the host's part for the
     * device and the media service: a device has an ANDROID_ID, and Robolectric binds only a
     * binder that its caller registered.
     */
    public static TourApiServer serve() throws IOException {
        if (server == null) {
            server = new TourApiServer();
            System.setProperty("tourapp.api", server.url());
        }
        Application app = RuntimeEnvironment.getApplication();
        // This is repeated on every call, not only the first, because Robolectric gives each test
        // a fresh application and settings.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c9a7e41b3d608");
        // Without this registration, the app's bindService to MediaPlayerService would get no
        // binder under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class),
                Robolectric.setupService(MediaPlayerService.class).onBind(null));
        return server;
    }

    /** Launches MainActivity, as the launcher does, once its discover list shows. */
    public static MainActivity launch() throws IOException {
        serve();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.discover_tab_screen);
        // The list fills only after the API response is delivered on the main looper.
        waitFor(() -> list.getChildCount() > 0);
        return activity;
    }

    /** Runs the main looper, where Volley delivers, 20 ms at a time until the condition holds; at least once. */
    public static void waitFor(BooleanSupplier condition) {
        // 500 rounds of 20 ms looper time plus 10 ms real sleep give about 10 s of looper time and
        // 5 s of real time. The sleep lets Volley's network threads run, since idleFor advances
        // only the main looper.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt is turned into a failure so that waitFor needs no checked
                // exception.
                throw new AssertionError(e);
            }
        }
        // If the condition still fails after the last round, the test fails here.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void printDiscoverList() throws IOException {
        RecyclerView list = (RecyclerView) launch().findViewById(R.id.discover_tab_screen);
        // getChildCount counts only the rows laid out, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.destination_name_text);
            TextView description = (TextView) list.getChildAt(i).findViewById(R.id.destination_subtext_text);
            System.out.println("Discover: " + title.getText() + " - " + description.getText());
        }
    }
}
