/*
 * Owns one TourMediaPlayer, created in onCreate and released in onDestroy, and hands it out
 * through a local binder so every bound screen uses the same object. initializePlayer loads a URL
 * and starts it once prepared. startMediaPlayer and pauseMediaPlayer act on whatever source is
 * loaded.
 */
package com.zenvalin.test1;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

/**
 * Bound service that holds the app's one audio player, so that playback outlives a screen.
 */
public class MediaPlayerService extends Service {
    private static final String TAG = "MediaPlayerService";
    private final IBinder mBinder = new LocalBinder();
    private TourMediaPlayer mMediaPlayer;

    public class LocalBinder extends Binder {
        /**
         * Works only in-process: the binder returns the service object itself.
         */
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMediaPlayer = new TourMediaPlayer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        mMediaPlayer.release();
        super.onDestroy();
    }

    public TourMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * Plays the audio at url from its start, once it is prepared.
     */
    public void initializePlayer(String url) {
        try {
            // reset returns the player to idle, the state that accepts setDataSource, whatever it
            // was doing before.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Returns at once; the listener above starts playback when preparation ends.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // After a failed setDataSource the player stays reset, so TourMediaPlayer reports
            // isEmpty.
            Log.e(TAG, "cannot play " + url, e);
        }
    }

    public void startMediaPlayer() {
        mMediaPlayer.start();
    }

    public void pauseMediaPlayer() {
        mMediaPlayer.pause();
    }
}
