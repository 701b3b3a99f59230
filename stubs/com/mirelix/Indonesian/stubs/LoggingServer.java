package com.mirelix.Indonesian.stubs;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the client-event logging server: it records each entry it gets to the log (tag
 * "LoggingServer") and sends nothing anywhere.
 */
public class LoggingServer {
    public void send(Map<String, String> entry) {
        Log.i("LoggingServer", entry.toString());
    }
}
