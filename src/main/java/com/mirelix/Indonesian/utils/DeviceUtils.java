/*
 * Reads facts about the app and device from the injected Context and from Build. These are the
 * package name, the version name, a persistent random device id, a readable device name and the
 * current orientation.
 */
package com.mirelix.Indonesian.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import com.mirelix.Indonesian.model.Orientation;

import java.util.UUID;

import javax.inject.Inject;

public class DeviceUtils {
    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    public String getApplicationId() {
        return _context.getPackageName();
    }

    /**
     * The versionName of the manifest.
     */
    public String getMarketingVersion() {
        try {
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null if the package manager does not know this package.
            return null;
        }
    }

    /**
     * A random id made on first use and kept for the app's life on this device.
     */
    public synchronized String getDeviceId() {
        // The method is synchronized so two first calls cannot each make and store a different id.
        // apply() writes to disk asynchronously but updates the in-memory preferences at once.
        SharedPreferences preferences = _context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("deviceId", deviceId).apply();
        }
        return deviceId;
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public Orientation getCurrentOrientation() {
        // Only landscape maps to LANDSCAPE; portrait, square and undefined configurations all
        // report PORTRAIT.
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }
}
