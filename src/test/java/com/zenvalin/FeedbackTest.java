/*
 * Robolectric tests of the feedback form that MainActivity's menu opens. They cover sending, the
 * local empty check, a refused answer, and answers that arrive after the form was popped or the
 * state was saved. Each test starts from the open form and compares received feedbacks with the
 * count taken before.
 */
package com.zenvalin;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.braratra.bhutan.R;
import com.zenvalin.activity.FragmentAfterRateUs;
import com.zenvalin.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Map;

import tourapi.TourApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private MainActivity activity;
    private TourApiServer server;
    private int sent;

    @Before
    public void openFeedback() throws Exception {
        activity = StartExample.launch();
        server = StartExample.server;
        // The server is reached through a static field, so counts are compared relative to this
        // starting size.
        sent = server.feedbacks.size();
        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        StartExample.waitFor(() -> activity.findViewById(R.id.user_feedback_et) != null);
    }

    private void submit(String feedback) {
        ((EditText) activity.findViewById(R.id.user_feedback_et)).setText(feedback);
        activity.findViewById(R.id.feedback_submit_button).performClick();
    }

    private Fragment shown() {
        // The thanks screen is a child fragment inside the fragment in main_container; null means
        // nothing fills fragment_layout_container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container)
                .getChildFragmentManager().findFragmentById(R.id.fragment_layout_container);
    }

    private String rated() {
        // Null until a successful send stores the app version under RATED.
        return activity.getSharedPreferences("APP_UTIL_DATA", Context.MODE_PRIVATE).getString("RATED", null);
    }

    @Test
    public void sendsTheFeedbackAndThanks() {
        submit("Lovely audio tours");
        StartExample.waitFor(() -> shown() instanceof FragmentAfterRateUs);
        Map<String, String> received = server.feedbacks.get(sent);
        assertEquals("Lovely audio tours", received.get("feedback"));
        // version and idfv are the app version and device id that MainActivity.onCreate stores for
        // identifying the sender.
        assertEquals("1.0", received.get("version"));
        assertEquals("android", received.get("platform"));
        assertEquals("5f2c9a7e41b3d608", received.get("idfv"));
        assertEquals("1.0", rated());
    }

    @Test
    public void emptyOrRefusedFeedbackKeepsTheForm() {
        submit("");
        StartExample.waitFor(() -> true);
        // An empty text is rejected locally with a toast, and nothing reaches the server.
        assertEquals("Please enter feedback", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.feedbacks.size());

        // Spaces pass the local check, so one feedback is posted and the spinner shows. After the
        // answer there is no thanks screen and no rating, and the form stays.
        submit("   ");
        View spinner = activity.findViewById(R.id.progressbar_circular_activation);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        StartExample.waitFor(() -> spinner.getVisibility() == View.GONE);
        assertEquals(sent + 1, server.feedbacks.size());
        assertNull(shown());
        assertNull(rated());
        assertTrue(activity.findViewById(R.id.user_feedback_et).isShown());
    }

    @Test
    public void leavingBeforeTheAnswerStillRecordsTheRating() {
        submit("Lovely audio tours");
        // Popping the form right after submitting leaves the request running; the rating must
        // still be written without the fragment.
        activity.getSupportFragmentManager().popBackStackImmediate();
        StartExample.waitFor(() -> "1.0".equals(rated()));
    }

    @Test
    public void anAnswerAfterTheAppWentToTheBackgroundStillThanks() {
        submit("Lovely audio tours");
        // the host saves the state as the app goes to the background
        ReflectionHelpers.callInstanceMethod(activity, "onSaveInstanceState", ClassParameter.from(Bundle.class, new Bundle()));
        StartExample.waitFor(() -> shown() instanceof FragmentAfterRateUs);
    }
}
