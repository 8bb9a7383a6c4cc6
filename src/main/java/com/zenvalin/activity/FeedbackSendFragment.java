/*
 * Collects free-text feedback and POSTs it, with device and app identifiers, through the shared
 * Volley queue. onCreateView inflates the form, opens the private preferences and binds the views.
 * The bound submit button calls feedbackSubmit, which rejects empty text and otherwise starts
 * feedback_to_server. A reply containing "true" records the current app version under RATED and
 * swaps in FragmentAfterRateUs as a child fragment. Failures only hide the progress bar.
 */
package com.zenvalin.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvalin.app.AppController;
import com.zenvalin.test.BaseFragment;
import com.zenvalin.utils.AppSavedData;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.braratra.bhutan.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.HashMap;
import java.util.Map;

public class FeedbackSendFragment extends BaseFragment {

    private static final String TAG = "FEEDBACK_SEND";
    /**
     * Opened in onCreateView and written in the request callback, so it is already set before any
     * submit can happen.
     */
    private SharedPreferences sh_Pref;
    /**
     * Name of the private preferences file that receives the RATED entry.
     */
    private final String LOGIN_DATA = "APP_UTIL_DATA";

    @Bind(R.id.user_feedback_et)
    EditText user_feedback_et;

    @Bind(R.id.feedback_submit_button)
    Button feedback_submit_button;

    @Bind(R.id.progressbar_circular_activation)
    CircularProgressBar mCircularProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_a2, container, false);

        sh_Pref = getActivity().getSharedPreferences(LOGIN_DATA, Context.MODE_PRIVATE);

        // Binding after inflation fills the three annotated fields that feedbackSubmit and
        // feedback_to_server read.
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.feedback_submit_button)
    public void feedbackSubmit(View view) {
        String userfeedback = user_feedback_et.getText().toString();
        // Only zero-length text is rejected; text made of spaces alone is still sent.
        if (!userfeedback.isEmpty()) {
            feedback_to_server(userfeedback);
        } else {
            Toast.makeText(getActivity(), "Please enter feedback", Toast.LENGTH_LONG).show();
        }
    }

    private void feedback_to_server(final String feedback) {
        // Made visible here and hidden again by either callback, so it spans the whole round trip.
        mCircularProgressBar.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://api.tourapp.example/v2/feedbacks", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                mCircularProgressBar.progressiveStop();
                mCircularProgressBar.setVisibility(View.GONE);

                // A substring match: any reply containing "true" anywhere counts as success. Any
                // other reply only hides the bar.
                if (response.contains("true")) {
                    // save flag that user has rated
                    SharedPreferences.Editor toEdit = sh_Pref.edit();
                    toEdit.putString("RATED", AppSavedData.AppVersion);
                    toEdit.apply();
                    // go to next fragment, unless the user has left this screen meanwhile
                    if (!isAdded()) {
                        return;
                    }
                    FragmentAfterRateUs fragment = new FragmentAfterRateUs();
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.addToBackStack(null);
                    // Goes into the child container and onto the back stack, so Back returns to
                    // this form; also when the answer comes after the app went to the background.
                    fragmentTransaction.replace(R.id.fragment_layout_container, fragment).commitAllowingStateLoss();
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                mCircularProgressBar.progressiveStop();

                mCircularProgressBar.setVisibility(View.GONE);
            }

        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams while building the POST body, so the AppSavedData values
                // are read at send time, not when the request object is created.
                Map<String, String> params = new HashMap<>();

                params.put("idfv", AppSavedData.android_id);
                // The token is sent only when one is stored; without it the other fields are still
                // posted.
                if (null != AppSavedData.access_token) {
                    params.put("token", AppSavedData.access_token);
                }
                params.put("feedback", feedback);
                params.put("version", AppSavedData.AppVersion);
                params.put("platform", "android");
                // log without the access token
                Map<String, String> logParams = new HashMap<>(params);
                logParams.remove("token");
                Log.d(TAG, logParams.toString());
                return params;
            }
        };
        // The request runs asynchronously. Volley delivers both callbacks on the main thread,
        // where they touch this fragment's views.
        AppController.getInstance().addToRequestQueue(strReq);
    }

}
