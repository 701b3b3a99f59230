/*
 * Gives services that need nothing but a name their init JSON, built from getName.
 */
package com.mirelix.Indonesian.jsapi;

import com.mirelix.Indonesian.debug.log.DpsLog;
import com.mirelix.Indonesian.debug.log.DpsLogCategory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service whose init JSON is its path alone: {"path": name}.
 */
public abstract class NamedJsApiService extends JsApiService {
    @Override
    protected JSONObject getInitJson() {
        try {
            return new JSONObject().put("path", getName());
        } catch (JSONException e) {
            // On failure the error is logged and null is returned in place of the init JSON.
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            return null;
        }
    }
}
