/*
 * Mirrors MediaPlayer's lifecycle in an int so callers can ask isStarted, isPaused and the like.
 * Each override calls super first and records the new state only if that call returns, so a call
 * that throws keeps the previous state.
 */
package com.zenvalin.test1;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * A MediaPlayer that keeps track of its own state.
 */
public class TourMediaPlayer extends MediaPlayer {
    private static final int EMPTY = 0, CREATED = 1, INITIALIZED = 2, PREPARED = 3, STARTED = 4, PAUSED = 5, STOPPED = 6;
    /**
     * A fresh instance starts CREATED; the first reset moves it to EMPTY.
     */
    private int state = CREATED;

    @Override
    public void reset() {
        super.reset();
        state = EMPTY;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        super.setDataSource(path);
        state = INITIALIZED;
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        // The wrapper records PREPARED before the caller's listener runs, so a listener that calls
        // start, as initializePlayer's does, ends in STARTED.
        super.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = PREPARED;
                listener.onPrepared(mp);
            }
        });
    }

    @Override
    public void start() {
        super.start();
        state = STARTED;
    }

    @Override
    public void pause() {
        super.pause();
        state = PAUSED;
    }

    @Override
    public void stop() {
        super.stop();
        state = STOPPED;
    }

    public boolean isEmpty() {
        return state == EMPTY;
    }

    public boolean isCreated() {
        return state == CREATED;
    }

    public boolean isPrepared() {
        return state == PREPARED;
    }

    public boolean isStarted() {
        return state == STARTED;
    }

    public boolean isPaused() {
        return state == PAUSED;
    }

    public boolean isStopped() {
        return state == STOPPED;
    }
}
