/*
 * Starts the app. On creation it stores itself in a static field, builds the Dagger graph from an
 * ApplicationModule over itself, and registers lifecycle callbacks that record which activity is
 * resumed. Activities reach the graph through getApplication().getApplicationGraph() to inject
 * themselves, so neither static holds anything useful before onCreate has run.
 */
package com.mirelix.Indonesian;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mirelix.Indonesian.utils.Version;

import dagger.ObjectGraph;

/**
 * Builds the application's object graph and keeps track of the resumed activity.
 */
public class MainApplication extends Application {
    /**
     * The version of the JavaScript API that this viewer implements.
     */
    public static final Version VIEWER_VERSION = new Version(1, 1);

    /**
     * Null until onCreate runs.
     */
    private static MainApplication _application;
    /**
     * Volatile so that a read from another thread sees the latest value written by the lifecycle
     * callbacks.
     */
    private static volatile Activity _currentActivity;
    private ObjectGraph _applicationGraph;

    public static MainApplication getApplication() {
        return _application;
    }

    /**
     * The resumed activity, or null while none is.
     */
    public static Activity getCurrentActivity() {
        return _currentActivity;
    }

    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _application = this;
        _currentActivity = null;
        // The module is given the application itself, not an activity.
        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Overwrites any earlier value, so the most recently resumed activity wins.
                _currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Only the recorded activity is cleared, so a late pause of an older activity
                // cannot erase a newer resumed one.
                if (_currentActivity == activity) {
                    _currentActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
