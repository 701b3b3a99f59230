/*
 * Bridges a WebView page and a set of named JsApiService objects. The page calls out with JSON
 * events, and processJson routes each one by type: it records the bridge location, activates every
 * registered service when the API-ready event arrives, or forwards each action to the service
 * keyed by its destination. Outgoing data goes through sendToBridge, which evaluates a javascript:
 * URL on the UI thread that calls input on the page object at the recorded bridge location.
 * Subclasses fill _services and supply the ready and actions event type names; the base versions
 * return empty strings.
 */
package com.mirelix.Indonesian.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.mirelix.Indonesian.MainApplication;
import com.mirelix.Indonesian.debug.log.DpsLog;
import com.mirelix.Indonesian.debug.log.DpsLogCategory;
import com.mirelix.Indonesian.utils.Version;
import com.mirelix.Indonesian.utils.concurrent.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsApiMediator {
    /**
     * Threshold, in characters of the serialized outgoing message, of 1024 * 1024 = 1,048,576. It
     * is public, static and not final, so any code can change it for every mediator.
     */
    public static int MESSAGE_CHUNK_SIZE = 1024 * 1024; // 1 Meg

    /**
     * Keyed by service name. LinkedHashMap keeps insertion order, which is the order in which
     * services are activated and their init JSON is sent.
     */
    protected Map<String, JsApiService> _services = new LinkedHashMap<>();
    @Inject
    ThreadUtils _threadUtils;
    /**
     * Dotted path, relative to window, of the page object that receives messages; it stays null
     * until a BridgeInitialized event arrives.
     */
    private String _bridgeLocation = null;
    private Version _apiVersion = null;
    private String _apiId = null;
    /**
     * Cached result of canSendPartialInput; null means it has not been computed yet.
     */
    private Boolean _canSendPartialInput = null;

    private WebView _webView = null;

    public JsApiMediator(WebView webView) {
        _webView = webView;
        // Injection runs here, inside the base constructor, so subclass @Inject fields are already
        // set when a subclass constructor body runs after super(webView).
        MainApplication.getApplication()
                .getApplicationGraph()
                .inject(this);
    }

    /**
     * Exposed to page JavaScript. It accepts either one event object or an array of them and
     * ignores any other top-level JSON value. A parse error, or a failure on one array element,
     * stops processing of the remaining elements and logs the whole input.
     */
    @JavascriptInterface
    public void out(String json) {
        Object rawJson = null;
        try {
            rawJson = new JSONTokener(json).nextValue();
            if (rawJson instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) rawJson;
                int jsonArrayLength = jsonArray.length();
                for (int i = 0; i < jsonArrayLength; ++i) {
                    processJson(jsonArray.getJSONObject(i));
                }
            } else if (rawJson instanceof JSONObject) {
                processJson((JSONObject) rawJson);
            }
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s", json);
        }
    }

    /**
     * Adds "path" to the caller's own object, so a JSON instance shared across several mediators
     * gets the same key written each time. The object is then wrapped in a one-element array and
     * sent with reply id "_update".
     */
    public void sendJsonUpdate(JSONObject json, String path) {
        try {
            json.put("path", path);
            JSONArray messageContentArray = new JSONArray();
            messageContentArray.put(json);
            sendToBridge(messageContentArray, "_update");
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }
    }

    protected String getJsApiReadyEventType() {
        return "";
    }

    protected String getJsApiActionsEventType() {
        return "";
    }

    /**
     * Sends "_initialize" even when every service returned null, in which case the page receives
     * an empty array.
     */
    private void initializeServices() {
        JSONArray initJson = new JSONArray();
        for(JsApiService service : _services.values()) {
            JSONObject serviceInitJson = service.activate(this);
            if (serviceInitJson != null) {
                initJson.put(serviceInitJson);
            }
        }

        sendToBridge(initJson, "_initialize");
    }

    private void processJson(JSONObject json) throws JSONException {
        JSONObject jsonEvent = json.getJSONObject("event");
        String eventType = jsonEvent.getString("type");

        // BridgeInitialized is tested first. The other two branches compare against the subclass
        // event names, so with the base empty names they match only an empty type string.
        if (eventType.equals("BridgeInitialized")) {
            _bridgeLocation = jsonEvent.getString("bridgeLocation");

        } else if (eventType.equals(getJsApiReadyEventType())) {
            _apiVersion = Version.fromString(jsonEvent.getString("version"));
            _apiId = jsonEvent.getString("id");
            DpsLog.v(DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s",
                    getJsApiReadyEventType(), _apiVersion, _apiId);

            initializeServices();

        } else if (eventType.equals(getJsApiActionsEventType())) {
            JSONArray actions = jsonEvent.getJSONArray("actions");
            int actionsLength = actions.length();

            for(int i = 0; i < actionsLength; ++i) {
                JsApiAction action = new JsApiAction(actions.getJSONObject(i));
                // Actions whose destination names no registered service are dropped without a log
                // entry.
                if (_services.containsKey(action.getDestination())) {
                    _services.get(action.getDestination()).processAction(action);
                }
            }
        }
    }

    private boolean canSendPartialInput() {
        if (_canSendPartialInput == null) {
            // Compares the reported API version with 1.0 once and caches the outcome; for example,
            // a page reporting a version above 1.0 yields true. It reads _apiVersion, which only
            // the ready event sets.
            _canSendPartialInput = _apiVersion.compareTo(new Version(1, 0)) > 0;
        }

        return _canSendPartialInput;
    }

    private void sendToBridge(JSONArray messageContentArray, String replyToId) {
        final String messageString = messageContentArray.toString();
        if (canSendPartialInput() && messageString.length() > MESSAGE_CHUNK_SIZE) {
            // large messages are not split; they are sent whole below
        }

        // WebView methods must be called on the UI thread, while out is invoked from a WebView
        // background thread, so the load is posted through ThreadUtils.
        _threadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The script walks window along the dot-separated bridge path (for example, "a.b"
                // resolves window.a.b). It then calls that object's input method with the message
                // array inlined as a JavaScript literal and the reply id in single quotes.
                _webView.loadUrl(String.format(Locale.US,
                        "javascript:(function(p,m,r){var o=window;p.split('.').forEach(function(k){o=o[k];});o.input(m,r);})(%s,%s,'%s')",
                        JSONObject.quote(_bridgeLocation), messageString, replyToId));
            }
        });
    }

    public String getId() {
        return _apiId;
    }
}
