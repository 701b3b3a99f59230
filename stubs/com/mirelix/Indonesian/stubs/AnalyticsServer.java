package com.mirelix.Indonesian.stubs;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics server: it records each event it gets to the log (tag
 * "AnalyticsServer") and sends nothing anywhere.
 */
public class AnalyticsServer {
    public void track(String event, Map<String, String> variables) {
        Log.i("AnalyticsServer", event + " " + variables);
    }
}
