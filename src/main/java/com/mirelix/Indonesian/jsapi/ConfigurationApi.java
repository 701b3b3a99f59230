/*
 * Lets JavaScript read the application's identity and ask whether a URL can be opened, under the
 * name configurationService. getInitJson sends the application ID and version numbers once. call
 * answers canOpenURL requests by asking the injected ExternalIntentHandler and replying with the
 * callbackId the script supplied.
 */
package com.mirelix.Indonesian.jsapi;

import android.net.Uri;

import com.google.common.base.Strings;
import com.mirelix.Indonesian.MainApplication;
import com.mirelix.Indonesian.debug.log.DpsLog;
import com.mirelix.Indonesian.debug.log.DpsLogCategory;
import com.mirelix.Indonesian.utils.DeviceUtils;
import com.mirelix.Indonesian.utils.ExternalIntentHandler;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationApi extends JsApiService {
    private DeviceUtils _deviceUtils;
    private ExternalIntentHandler _externalIntentHandler;

    @Inject
    public ConfigurationApi(DeviceUtils utils, ExternalIntentHandler externalIntentHandler) {
        _deviceUtils = utils;
        _externalIntentHandler = externalIntentHandler;
    }

    @Override
    public String getName() {
        return "configurationService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            JSONObject update = new JSONObject();

            json.put("path", getName());

            update.put("applicationID", _deviceUtils.getApplicationId());
            update.put("applicationVersion", _deviceUtils.getMarketingVersion());
            update.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());

            json.put("update", update);
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            // Any JSON failure discards the payload and returns null instead of a partial update.
            json = null;
        }

        return json;
    }

    @Override
    protected void call(JsApiAction jsApiAction) {
        try {
            String methodName = jsApiAction.data.getString("method");
            if (methodName.equals("canOpenURL")) {
                // Both keys are read with getString, so a request missing either one throws and is
                // only logged. A value that is present but empty passes here and is then skipped
                // silently by the check below.
                String url = jsApiAction.data.getString("url");
                String callbackId = jsApiAction.data.getString("callbackId");

                if (!Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId)) {
                    //Json structure: "update":{"callbackId":"callbackId","urlCanBeOpened":true}
                    JSONObject json = new JSONObject();
                    JSONObject update = new JSONObject();
                    update.put("callbackId", callbackId);
                    update.put("urlCanBeOpened", canUrlBeOpened(url));

                    // The reply has no path key, unlike the init JSON; the script matches it to
                    // its request by callbackId.
                    json.put("update", update);
                    sendUpdate(json);
                }
            } else {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Returns false instead of throwing for any exception raised while parsing or checking the
     * URI, so the reply always carries a boolean.
     */
    private boolean canUrlBeOpened(String url) {
        boolean result;
        try {
            Uri uri = Uri.parse(url);
            result = _externalIntentHandler.canHandleUri(uri);
        } catch (Exception e) { // Parse not valid url
            result = false;
        }
        return result;
    }
}
