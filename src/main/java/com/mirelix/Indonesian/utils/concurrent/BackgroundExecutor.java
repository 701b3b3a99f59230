package com.mirelix.Indonesian.utils.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work off the UI thread, one runnable at a time and in the order given.
 */
@Singleton
public class BackgroundExecutor {
    private final ExecutorService _executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "BackgroundExecutor");
            thread.setDaemon(true);
            return thread;
        }
    });

    @Inject
    public BackgroundExecutor() {
    }

    public void execute(Runnable runnable) {
        _executor.execute(runnable);
    }
}
