/*
 * Exposes analytics tracking to JavaScript under the name analyticsService. The init JSON only
 * announces that path. call reads a method name and an event object from each action and forwards
 * the event's variables to the injected TrackerService, as a folio purchase start, a purchase
 * complete, or one of ten custom events. Malformed actions, such as ones missing the method, event
 * or variables key, are caught and logged rather than thrown back to the bridge.
 */
package com.mirelix.Indonesian.jsapi;

import com.mirelix.Indonesian.analytics.PurchaseType;
import com.mirelix.Indonesian.analytics.TrackEventType;
import com.mirelix.Indonesian.analytics.TrackerService;
import com.mirelix.Indonesian.debug.log.DpsLog;
import com.mirelix.Indonesian.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AnalyticsApi extends JsApiService{
    /**
     * Set once by the constructor; every tracking call in call goes through it.
     */
    TrackerService _trackerService;

    @Inject
     AnalyticsApi(TrackerService trackerService)
    {
        _trackerService = trackerService;
    }

    @Override
    public String getName() {
        return "analyticsService";
    }

    @Override
    protected JSONObject getInitJson() {

        // On a JSONException the partly built object is dropped and null is returned, so callers
        // must accept a null init payload.
        JSONObject init = null;
        try {
            init = new JSONObject();
            init.put("path", getName());
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            init = null;
        }

        return init;
    }

    @Override
    protected void call(JsApiAction action) {
        try {
            // getString and getJSONObject throw when the key is absent or of the wrong type. So
            // every branch, including trackCustomEvent, needs method, event and event.variables,
            // and any gap lands in the catch below with nothing tracked.
            String methodName = action.data.getString("method");

            JSONObject event = action.data.getJSONObject("event");
            JSONObject variables = event.getJSONObject("variables");

            // optString yields an empty string when a variable is missing, so absent fields reach
            // the tracker as "" rather than null. The fixed "" and null arguments are the same for
            // every start event.
            if (methodName.equals("trackPurchaseStart")) {
                _trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_START,
                        PurchaseType.fromString(variables.optString("entitlementCategory")),
                        variables.optString("productId"),
                        "",
                        variables.optString("folioManifestId"),
                        "",
                        null,
                        null,
                        variables.optString("screenId"),
                        variables.optString("stackId"),
                        variables.optString("stackTitle"),
                        variables.optString("customVariable1"),
                        variables.optString("customVariable2"),
                        variables.optString("customVariable3"),
                        variables.optString("customVariable4"),
                        variables.optString("customVariable5"),
                        variables.optString("customVariable6"),
                        variables.optString("customVariable7"),
                        variables.optString("customVariable8"),
                        variables.optString("customVariable9"),
                        variables.optString("customVariable10")
                        );
            } else if (methodName.equals("trackPurchaseComplete")) {
                // Same argument layout as the start event, except that purchasePrice fills the
                // sixth argument where the start event passes an empty string.
                _trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_COMPLETE,
                        PurchaseType.fromString(variables.optString("entitlementCategory")),
                        variables.optString("productId"),
                        "",
                        variables.optString("folioManifestId"),
                        variables.optString("purchasePrice"),
                        null,
                        null,
                        variables.optString("screenId"),
                        variables.optString("stackId"),
                        variables.optString("stackTitle"),
                        variables.optString("customVariable1"),
                        variables.optString("customVariable2"),
                        variables.optString("customVariable3"),
                        variables.optString("customVariable4"),
                        variables.optString("customVariable5"),
                        variables.optString("customVariable6"),
                        variables.optString("customVariable7"),
                        variables.optString("customVariable8"),
                        variables.optString("customVariable9"),
                        variables.optString("customVariable10")
                );
            } else if (methodName.equals("trackCustomEvent")) {
                // analyticsEvent sits directly on event, not inside variables. An unmapped name
                // such as customEvent11 gives null, and the event is then dropped without any log
                // entry.
                TrackEventType customEventType = getCustomEventType(event.optString("analyticsEvent"));
                if(customEventType != null){
                    _trackerService.trackCustom(customEventType,
                            variables.optString("productId"),
                            variables.optString("folioManifestId"),
                            variables.optString("purchasePrice"),
                            variables.optString("screenId"),
                            variables.optString("stackId"),
                            variables.optString("stackTitle"),
                            variables.optString("customVariable1"),
                            variables.optString("customVariable2"),
                            variables.optString("customVariable3"),
                            variables.optString("customVariable4"),
                            variables.optString("customVariable5"),
                            variables.optString("customVariable6"),
                            variables.optString("customVariable7"),
                            variables.optString("customVariable8"),
                            variables.optString("customVariable9"),
                            variables.optString("customVariable10")
                    );
                }
            } else {
                // Unknown method names are only logged; no reply is sent back to JavaScript.
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        } catch (JSONException e) {
            // Also catches failures while reading the event payload, not only a missing method
            // key.
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }

    }

    /**
     * Maps the exact, case-sensitive strings customEvent1 to customEvent10 onto the matching
     * TrackEventType constants, for example customEvent3 to CUSTOM_EVENT3. Any other string, or
     * null, returns null.
     */
    private TrackEventType getCustomEventType(String analyticsEvent) {

        TrackEventType customEventType = null;

        if(analyticsEvent!=null) {
            if (analyticsEvent.equals("customEvent1")) {
                customEventType = TrackEventType.CUSTOM_EVENT1;
            } else if (analyticsEvent.equals("customEvent2")) {
                customEventType = TrackEventType.CUSTOM_EVENT2;
            } else if (analyticsEvent.equals("customEvent3")) {
                customEventType = TrackEventType.CUSTOM_EVENT3;
            } else if (analyticsEvent.equals("customEvent4")) {
                customEventType = TrackEventType.CUSTOM_EVENT4;
            } else if (analyticsEvent.equals("customEvent5")) {
                customEventType = TrackEventType.CUSTOM_EVENT5;
            } else if (analyticsEvent.equals("customEvent6")) {
                customEventType = TrackEventType.CUSTOM_EVENT6;
            } else if (analyticsEvent.equals("customEvent7")) {
                customEventType = TrackEventType.CUSTOM_EVENT7;
            } else if (analyticsEvent.equals("customEvent8")) {
                customEventType = TrackEventType.CUSTOM_EVENT8;
            } else if (analyticsEvent.equals("customEvent9")) {
                customEventType = TrackEventType.CUSTOM_EVENT9;
            } else if (analyticsEvent.equals("customEvent10")) {
                customEventType = TrackEventType.CUSTOM_EVENT10;
            }
        }

        return customEventType;
    }
}
