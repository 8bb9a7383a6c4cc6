/*
 * Keeps the binding to MediaPlayerService in static fields so every screen reaches the same
 * service and player. mService and mMediaPlayer are null until onServiceConnected runs. After a
 * disconnect only mBound turns false; the references stay.
 */
package com.zenvalin.test1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The connection to MediaPlayerService and what it hands over, shared by the screens.
 */
public class MediaPlayerInitialize {
    public static boolean mBound;
    public static MediaPlayerService mService;
    public static TourMediaPlayer mMediaPlayer;

    public static final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = ((MediaPlayerService.LocalBinder) service).getService();
            mMediaPlayer = mService.getMediaPlayer();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };
}
