/*
 * Names the bundled banner page and checks whether the app's assets contain it.
 */
package com.mirelix.Indonesian.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class AssetUtils {
    /**
     * The entitlement banner's page, when the app bundles one.
     */
    public static final String BANNER_PAGE = "banner/index.html";

    private final Context _context;

    @Inject
    public AssetUtils(Context context) {
        _context = context;
    }

    public boolean evaluateBannerAvailability() {
        // Opening the asset is the test: success means it exists, an IOException means it does
        // not, and try-with-resources closes the stream again.
        try (InputStream stream = _context.getAssets().open(BANNER_PAGE)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
