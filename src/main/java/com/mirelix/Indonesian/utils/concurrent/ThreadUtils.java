/*
 * Posts work to the main looper; each instance owns its own Handler, but all of them feed the same
 * main queue.
 */
package com.mirelix.Indonesian.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;

/**
 * Runs work on the UI thread.
 */
public class ThreadUtils {
    private final Handler _mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public ThreadUtils() {
    }

    /**
     * Always posted, even from the UI thread, so the runnable runs after the current work.
     */
    public void runOnUiThread(Runnable runnable) {
        _mainHandler.post(runnable);
    }
}
