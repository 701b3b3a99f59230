/*
 * Exposes the library's folio collection to the page under the name "libraryService". On first
 * activation it creates its add and remove handlers, subscribes them to the model's folio map and
 * to per-folio signals, and reports the whole map as its init JSON. After that, folio additions
 * and removals are pushed to every attached mediator as "add" or "remove" updates on the
 * "folioMap" sub-path, while per-folio changes target one entry by id. As a singleton, one
 * instance serves every mediator that receives it.
 */
package com.mirelix.Indonesian.jsapi;

import com.mirelix.Indonesian.debug.log.DpsLog;
import com.mirelix.Indonesian.debug.log.DpsLogCategory;
import com.mirelix.Indonesian.library.model.LibraryModel;
import com.mirelix.Indonesian.model.Folio;
import com.mirelix.Indonesian.signal.Signal;
import com.mirelix.Indonesian.signal.collection.SignalingMap;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class LibraryApi extends FolioApiService {
    private Signal.Handler<List<Folio>> _folioRemovedHandler = null;
    private Signal.Handler<List<Folio>> _folioAddedHandler = null;
    private LibraryModel _libraryModel = null;

    @Override
    public String getName() {
        return "libraryService";
    }

    @Inject
    LibraryApi(LibraryModel libraryModel) {
        _libraryModel = libraryModel;
    }

    @Override
    public JSONObject onActivate() {
        // Must come before the subscriptions below, because it creates the handlers that are
        // added. A null folio map leaves the service with no subscriptions.
        init();

        SignalingMap<String, Folio> folioMap = _libraryModel.getFolios();
        if (folioMap != null) {
            folioMap.getAddSignal().add(_folioAddedHandler);
            folioMap.getRemoveSignal().add(_folioRemovedHandler);

            for (Folio folio: folioMap.values()) {
                addFolioSignals(folio);
            }
        }

        return super.onActivate();
    }

    /**
     * Builds {"path":"libraryService","update":{"folioMap":[...]}}. A missing folio map gives an
     * empty array. A JSON error yields null, which the mediator leaves out of its init message.
     */
    protected JSONObject getInitJson() {
        JSONObject initJson = null;

        try {
            initJson = new JSONObject();
            initJson.put("path", getName());

            JSONObject json = new JSONObject();
            JSONArray folioListJson = new JSONArray();

            SignalingMap<String, Folio> folioMap = _libraryModel.getFolios();
            // Iterates a clone, so the loop runs over a snapshot of the map rather than the live
            // signaling map.
            Map<String, Folio> folioMapCopy = folioMap != null ? folioMap.clone() : null;
            if (folioMapCopy != null) {
                for (Folio folio : folioMapCopy.values()) {
                    folioListJson.put(getFolioJson(folio));
                }
            }
            json.put("folioMap", folioListJson);

            initJson.put("update", json);
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            initJson = null;
        }

        return initJson;
    }

    protected void init() {
        super.init();
        _folioAddedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> addedFolios) {
                onFolioAdded(addedFolios);
            }
        };

        _folioRemovedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> removedFolios) {
                onFolioRemoved(removedFolios);
            }
        };
    }

    protected void sendFolioUpdate(JSONObject folioUpdateJson, Folio folio) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("update", folioUpdateJson);

        // Targets one map entry by id; for example, a folio with id "abc" updates
        // "libraryService.folioMap['abc']".
        sendUpdate(json, "folioMap['" + folio.getId() + "']");
    }

    private void sendFolioMapUpdate(JSONObject json) throws JSONException {
        sendUpdate(json, "folioMap");
    }

    private void onFolioAdded(List<Folio> addedFolios) {
        try {
            JSONObject json = new JSONObject();
            JSONArray folioListJson = new JSONArray();

            // Per-folio signals are attached before the JSON is built. If a JSON error aborts the
            // loop, the folios already handled keep their signals, but no update is sent for any
            // of them.
            for (Folio folio : addedFolios) {
                addFolioSignals(folio);
                folioListJson.put(getFolioJson(folio));
            }

            json.put("add", folioListJson);
            sendFolioMapUpdate(json);

        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }
    }

    private void onFolioRemoved(List<Folio> removedFolios) {
        try {
            JSONObject json = new JSONObject();
            JSONArray folioIdsJson = new JSONArray();

            // Signals are detached and only ids are collected, so the page receives, for example,
            // {"remove":["abc"]}.
            for (Folio folio : removedFolios) {
                removeFolioSignals(folio);
                folioIdsJson.put(folio.getId());
            }

            json.put("remove", folioIdsJson);
            sendFolioMapUpdate(json);

        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }
    }
}
