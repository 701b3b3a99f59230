/*
 * Turns track calls into named-variable maps and passes them to the AnalyticsServer only while
 * tracking is enabled. Both track methods map positional string arguments onto a fixed table of
 * names, drop blank values, and send the result under the event type's name; the purchase method
 * also adds purchaseType. The enabled flag lives in the "tracker" preferences file, so it survives
 * restarts, and listeners on getTrackerEnabledSignal hear every real change.
 */
package com.mirelix.Indonesian.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Strings;
import com.mirelix.Indonesian.signal.Signal;
import com.mirelix.Indonesian.signal.SignalFactory;
import com.mirelix.Indonesian.stubs.AnalyticsServer;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Sends analytics events while tracking is on. The user's choice is kept in SharedPreferences
 * (on until switched off) and each change is dispatched on the enabled signal.
 */
@Singleton
public class TrackerService {
    private static final String ENABLED_KEY = "trackerEnabled";
    /**
     * Variable names of trackFolioPurchaseExtra, in its argument order.
     */
    private static final String[] PURCHASE_VARIABLES = {"productId", "folioTitle", "folioManifestId",
            "purchasePrice", "articleId", "articleTitle", "screenId", "stackId", "stackTitle",
            "customVariable1", "customVariable2", "customVariable3", "customVariable4", "customVariable5",
            "customVariable6", "customVariable7", "customVariable8", "customVariable9", "customVariable10"};
    /**
     * Variable names of trackCustom, in its argument order.
     */
    private static final String[] CUSTOM_VARIABLES = {"productId", "folioManifestId", "purchasePrice",
            "screenId", "stackId", "stackTitle",
            "customVariable1", "customVariable2", "customVariable3", "customVariable4", "customVariable5",
            "customVariable6", "customVariable7", "customVariable8", "customVariable9", "customVariable10"};

    private final SharedPreferences _preferences;
    private final SignalFactory.SignalImpl<Boolean> _trackerEnabledSignal;
    private final AnalyticsServer _analyticsServer = new AnalyticsServer();

    @Inject
    public TrackerService(Context context, SignalFactory signalFactory) {
        _preferences = context.getSharedPreferences("tracker", Context.MODE_PRIVATE);
        _trackerEnabledSignal = signalFactory.createSignal();
    }

    public boolean getTrackerEnabled() {
        // Defaults to true, so tracking is on until the user switches it off.
        return _preferences.getBoolean(ENABLED_KEY, true);
    }

    public Signal<Boolean> getTrackerEnabledSignal() {
        return _trackerEnabledSignal;
    }

    /**
     * Dispatches only a real change.
     */
    public void setTrackerEnabled(boolean enabled) {
        if (enabled != getTrackerEnabled()) {
            // apply writes to disk asynchronously but updates the in-memory value at once, so a
            // getTrackerEnabled call right after already sees the new value.
            _preferences.edit().putBoolean(ENABLED_KEY, enabled).apply();
            // Listeners are told after the preference is updated, so a handler that reads
            // getTrackerEnabled sees the new state.
            _trackerEnabledSignal.dispatch(enabled);
        }
    }

    public void trackFolioPurchaseExtra(TrackEventType type, PurchaseType purchaseType, String... variables) {
        // Example: trackFolioPurchaseExtra(type, SINGLE, "p1", "", "m9") gives {productId=p1,
        // folioManifestId=m9, purchaseType=SINGLE}, because the empty folioTitle is dropped.
        Map<String, String> event = getVariables(PURCHASE_VARIABLES, variables);
        // Added after the variables, so it is always present and is the map's last entry.
        event.put("purchaseType", purchaseType.name());
        track(type, event);
    }

    public void trackCustom(TrackEventType type, String... variables) {
        track(type, getVariables(CUSTOM_VARIABLES, variables));
    }

    private void track(TrackEventType type, Map<String, String> variables) {
        // The flag is checked at send time, so events passed while tracking is off are dropped,
        // not queued.
        if (getTrackerEnabled()) {
            _analyticsServer.track(type.name(), variables);
        }
    }

    /**
     * Names each value; null and empty values are left out.
     */
    private Map<String, String> getVariables(String[] names, String[] values) {
        // LinkedHashMap keeps the variables in the order of the name table.
        Map<String, String> variables = new LinkedHashMap<>();
        // Stops at the shorter array: values beyond the name table are ignored, and names without
        // a value are left out; for example three values for CUSTOM_VARIABLES fill only productId,
        // folioManifestId and purchasePrice.
        for (int i = 0; i < names.length && i < values.length; ++i) {
            if (!Strings.isNullOrEmpty(values[i])) {
                variables.put(names[i], values[i]);
            }
        }
        return variables;
    }
}
