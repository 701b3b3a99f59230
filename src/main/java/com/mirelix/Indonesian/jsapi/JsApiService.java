/*
 * Base for a named service that mediators activate and that pushes updates back through them.
 * activate records the mediator and runs onActivate only on the first activation; later
 * activations return getInitJson directly. processAction dispatches incoming actions to the add or
 * call hooks, which do nothing unless overridden.
 */
package com.mirelix.Indonesian.jsapi;

import com.google.common.base.Strings;
import com.mirelix.Indonesian.debug.log.DpsLog;
import com.mirelix.Indonesian.debug.log.DpsLogCategory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public abstract class JsApiService {
    protected boolean _active = false;
    /**
     * Copy-on-write set, so the same mediator is stored only once. sendUpdate iterates a snapshot,
     * so adding a mediator during a broadcast doesn't throw.
     */
    protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<>();

    public abstract String getName();

    public JSONObject onActivate() {
        return getInitJson();
    }

    public JSONObject activate(JsApiMediator mediator) {
        _mediators.add(mediator);
        JSONObject initJson = null;

        if (_active == false) {
            _active = true;
            initJson = onActivate();
        } else {
            initJson = getInitJson();
        }

        return initJson;
    }

    public void processAction(JsApiAction action) {
        if (action.action.equals("add")) {
            add(action);
        } else if (action.action.equals("call")) {
            call(action);
        } else {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s", action.action);
        }
    }

    protected abstract JSONObject getInitJson();

    protected void add(JsApiAction action) {

    }

    protected void call(JsApiAction action) {

    }

    protected void sendUpdate(JSONObject json) {
        sendUpdate(json, null);
    }

    /**
     * Does nothing before the first activation. For example, getName() "libraryService" with
     * subPath "folioMap" gives the path "libraryService.folioMap"; a null or empty subPath leaves
     * just the name.
     */
    protected void sendUpdate(JSONObject json, String subPath) {
        if (_active) {
            String path = getName();
            if (Strings.isNullOrEmpty(subPath) == false) {
                path += "." + subPath;
            }

            for (JsApiMediator mediator : _mediators) {
                mediator.sendJsonUpdate(json, path);
            }
        }
    }
}
