/*
 * Inflates fragment_after_rate_us without attaching it to container, since the fragment manager
 * adds the returned view itself.
 */
package com.zenvalin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braratra.bhutan.R;

/**
 * Thanks the user once the feedback is sent.
 */
public class FragmentAfterRateUs extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_after_rate_us, container, false);
    }
}
