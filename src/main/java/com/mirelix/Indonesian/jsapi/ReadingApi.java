/*
 * Exposes the folio currently open in the reader to the page as "readingService.currentFolio". On
 * first activation it creates its change handler, attaches per-folio signals for the current folio
 * and subscribes to the view model's current-folio signal. When the current folio later changes,
 * the per-folio signals move to the new folio and its full JSON is pushed. Per-folio changes
 * always target the fixed currentFolio path.
 */
package com.mirelix.Indonesian.jsapi;

import com.mirelix.Indonesian.debug.log.DpsLog;
import com.mirelix.Indonesian.debug.log.DpsLogCategory;
import com.mirelix.Indonesian.folioview.model.FolioViewModel;
import com.mirelix.Indonesian.model.Folio;
import com.mirelix.Indonesian.signal.ChangeSignalMessage;
import com.mirelix.Indonesian.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ReadingApi extends FolioApiService {
    private FolioViewModel _folioViewModel = null;

    private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;

    @Override
    public String getName() {
        return "readingService";
    }

    @Inject
    public ReadingApi(FolioViewModel folioViewModel) {
        _folioViewModel = folioViewModel;
    }

    /**
     * Returns null when building the JSON fails, so the mediator leaves this service out of its
     * init message.
     */
    protected JSONObject getInitJson() {
        JSONObject initJson = null;
        try {
            initJson = getFolioUpdateJson(getCurrentFolio());
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }

        return initJson;
    }

    @Override
    public JSONObject onActivate() {
        // init must run before the subscription so that the handler being added is not null.
        init();
        addFolioSignals(getCurrentFolio());
        _folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);

        return super.onActivate();
    }

    protected void sendFolioUpdate(JSONObject folioUpdateJson, Folio folio) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("update", folioUpdateJson);
        // The folio argument is not used: only one folio is tracked, so every change goes to
        // "readingService.currentFolio".
        sendUpdate(json, "currentFolio");
    }

    protected void init() {
        super.init();
        _currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>() {
            @Override
            public void onDispatch(ChangeSignalMessage<Folio> folioMsg) {
                onCurrentFolioChanged(folioMsg.getOldValue(), folioMsg.getNewValue());
            }
        };
    }

    private Folio getCurrentFolio() {
        return _folioViewModel.getCurrentFolio();
    }

    private void onCurrentFolioChanged(Folio oldFolio, Folio newFolio) {
        removeFolioSignals(oldFolio);

        // When no folio is open afterwards, signals are detached but the page gets no update.
        if (newFolio != null) {
            addFolioSignals(newFolio);

            try {
                sendUpdate(getFolioUpdateJson(newFolio));
            } catch (JSONException ex) {
                DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            }
        }
    }

    /**
     * Builds {"path":"readingService","update":{"currentFolio":...}}, which serves both as the
     * init JSON and as the update after a folio switch.
     */
    private JSONObject getFolioUpdateJson(Folio folio) throws JSONException {
        JSONObject initJson = new JSONObject();
        initJson.put("path", getName());

        JSONObject json = new JSONObject();
        json.put("currentFolio", getFolioJson(folio));
        initJson.put("update", json);

        return initJson;
    }
}
