/*
 * Asks the package manager whether any activity answers a VIEW intent for a given uri, so callers
 * can check before they try to open it.
 */
package com.mirelix.Indonesian.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;

public class ExternalIntentHandler {
    private final Context _context;

    @Inject
    public ExternalIntentHandler(Context context) {
        _context = context;
    }

    /**
     * Whether an installed activity views the uri.
     */
    public boolean canHandleUri(Uri uri) {
        return !_context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, uri), 0).isEmpty();
    }
}
