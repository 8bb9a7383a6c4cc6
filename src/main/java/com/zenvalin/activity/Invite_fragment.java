/*
 * Inflates the invite_friends_layout_test layout and adds no behaviour; it extends the platform
 * android.app.Fragment, so a platform fragment manager must host it.
 */
package com.zenvalin.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braratra.bhutan.R;

public class Invite_fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.invite_friends_layout_test, container, false);
    }
}
