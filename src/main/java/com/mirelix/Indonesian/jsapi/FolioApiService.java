/*
 * Lets a JavaScript service follow folio changes. init builds one change handler; addFolioSignals
 * and removeFolioSignals attach it to or detach it from a folio's changed signal. On each dispatch
 * the folio is turned into JSON by getFolioJson and handed to the subclass's sendFolioUpdate. init
 * must run before addFolioSignals, because until then the handler is null.
 */
package com.mirelix.Indonesian.jsapi;

import com.mirelix.Indonesian.debug.log.DpsLog;
import com.mirelix.Indonesian.debug.log.DpsLogCategory;
import com.mirelix.Indonesian.model.Folio;
import com.mirelix.Indonesian.model.PropertyChange;
import com.mirelix.Indonesian.signal.Signal;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that shows folios to JavaScript and pushes each change of a folio it watches through
 * sendFolioUpdate.
 */
public abstract class FolioApiService extends JsApiService {
    /**
     * One handler is shared by every watched folio, so removeFolioSignals detaches exactly what
     * addFolioSignals attached.
     */
    private Signal.Handler<List<PropertyChange<Folio>>> _folioChangedHandler = null;

    protected void init() {
        _folioChangedHandler = new Signal.Handler<List<PropertyChange<Folio>>>() {
            @Override
            public void onDispatch(List<PropertyChange<Folio>> changes) {
                // All changes in one dispatch are taken to share one source, so only the first
                // change is read.
                Folio folio = changes.get(0).getSource();
                try {
                    // The whole folio is sent again, not just the properties that changed.
                    sendFolioUpdate(getFolioJson(folio), folio);
                } catch (JSONException e) {
                    // A JSON failure is logged and only that update is dropped; the handler stays
                    // attached.
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };
    }

    protected void addFolioSignals(Folio folio) {
        if (folio != null) {
            // Null is ignored, so callers can pass a folio that may not exist.
            folio.getChangedSignal().add(_folioChangedHandler);
        }
    }

    protected void removeFolioSignals(Folio folio) {
        if (folio != null) {
            folio.getChangedSignal().remove(_folioChangedHandler);
        }
    }

    /**
     * The folio's properties; null for no folio.
     */
    protected JSONObject getFolioJson(Folio folio) throws JSONException {
        if (folio == null) {
            return null;
        }
        Date date = folio.getDate();
        JSONObject json = new JSONObject();
        json.put("id", folio.getId());
        json.put("productId", folio.getProductId());
        json.put("title", folio.getMagazineTitle());
        json.put("folioNumber", folio.getFolioNumber());
        // Milliseconds since the epoch; with no date, org.json's put with a null value leaves the
        // key out.
        json.put("date", date == null ? null : date.getTime());
        json.put("price", folio.getPrice());
        json.put("entitlementType", folio.getEntitlementType());
        json.put("isFree", folio.isFree());
        json.put("isViewable", folio.isViewable());
        json.put("isStage", folio.isStage());
        return json;
    }

    protected abstract void sendFolioUpdate(JSONObject folioUpdateJson, Folio folio) throws JSONException;
}
