/*
 * Queues work onto one worker thread shared by every injection of the singleton, so tasks never
 * overlap and each sees the effects of earlier ones.
 */
package com.mirelix.Indonesian.utils.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work off the UI thread, one runnable at a time and in the order given.
 */
@Singleton
public class BackgroundExecutor {
    private final ExecutorService _executor = Executors.newSingleThreadExecutor();

    @Inject
    public BackgroundExecutor() {
    }

    public void execute(Runnable runnable) {
        _executor.execute(runnable);
    }
}
