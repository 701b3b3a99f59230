/*
 * Plays a page on the library banner's JavaScript bridge: a handshake before each test, then
 * LibraryAPIActions calls. The app's _initialize and _update replies are read back from the
 * recorded URLs and grouped by service path. Messages use relaxed JSON, with unquoted keys and
 * single quotes, which the bridge's parser accepts. Because URLS holds everything since setup,
 * counts include replies caused by the handshake.
 */
package com.mirelix.Indonesian.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Switch;

import com.mirelix.Indonesian.LibraryTestBase;
import com.mirelix.Indonesian.analytics.TrackerService;
import com.mirelix.Indonesian.library.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class LibraryApiMediatorTest extends LibraryTestBase {
    private JsApiMediator _bridge;

    @Before
    public void handshake() throws Exception {
        // BridgeInitialized gives the location that replies are addressed to, a.b, which is the
        // first argument of every URL; LibraryAPIReady then asks for the _initialize reply.
        _bridge = bannerBridge();
        send(_bridge, "{event:{type:BridgeInitialized,bridgeLocation:'a.b'}}");
        send(_bridge, "{event:{type:LibraryAPIReady,version:'1.1',id:p1}}");
    }

    /**
     * Returns the given path's payload from the latest _initialize reply, or null when the path is
     * missing or has no update; if no _initialize was sent, get(-1) throws.
     */
    private JSONObject init(String path) throws Exception {
        JSONArray init = replies("_initialize").get(replies("_initialize").size() - 1);
        for (int i = 0; i < init.length(); ++i) {
            if (init.getJSONObject(i).getString("path").equals(path)) {
                return init.getJSONObject(i).optJSONObject("update");
            }
        }
        return null;
    }

    /**
     * data is pasted in raw, so it must be a valid object literal in the same relaxed JSON.
     */
    private void call(String destination, String data) throws Exception {
        send(_bridge, "{event:{type:LibraryAPIActions,actions:[{destination:" + destination
                + ",action:call,data:" + data + "}]}}");
    }

    /**
     * The updates sent to the path since the handshake.
     */
    private List<JSONObject> updates(String path) throws Exception {
        List<JSONObject> updates = new ArrayList<>();
        for (JSONArray message : replies("_update")) {
            // The path sits on the message's first element; its update object is returned, or the
            // element itself when it carries none.
            JSONObject update = message.getJSONObject(0);
            if (update.getString("path").equals(path)) {
                updates.add(update.has("update") ? update.getJSONObject("update") : update);
            }
        }
        return updates;
    }

    private List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void readyGetsOneInitializeAndActionsReachTheirService() throws Exception {
        assertEquals(1, replies("_initialize").size());
        JSONArray init = replies("_initialize").get(0);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < init.length(); ++i) {
            paths.add(init.getJSONObject(i).getString("path"));
        }
        assertEquals(Arrays.asList("authenticationService", "libraryService", "transactionService", "dialogService",
                "deviceService", "configurationService", "analyticsService", "settingsService"), paths);
        // The first recorded URL is addressed to a.b and carries an array.
        assertTrue(URLS.get(0).contains("(\"a.b\",["));

        // An unknown destination, and then malformed JSON, must leave the bridge working: the
        // configurationService call that follows still gets its answer.
        call("nowhere", "{method:canOpenURL,url:'https://example.org/',callbackId:c0}");
        send(_bridge, "{event:");
        // The parse failure is logged with the raw text under Dps.JS_BRIDGE.
        assertTrue(logs("Dps.JS_BRIDGE").contains("Can't parse JSON data from bridge: {event:"));
        call("configurationService", "{method:canOpenURL,url:'https://example.org/',callbackId:c1}");
        assertEquals(1, updates("configurationService").size());
        // The one reply carries the caller's callbackId back.
        assertEquals("c1", updates("configurationService").get(0).getString("callbackId"));
    }

    @Test
    public void authenticationStateIsSentAndDisplaySignInOpensTheDialogOnlyWhenSignedOut() throws Exception {
        // Signed out, the flag is false and the name and token are empty strings.
        assertEquals("{\"isUserAuthenticated\":false,\"userName\":\"\",\"token\":\"\"}", init("authenticationService").toString());

        entitlement().signIn("ayu", "rahasia");
        drain();
        // Sign-in pushes the token on its own first, then the flag with the user name.
        List<JSONObject> updates = updates("authenticationService");
        assertEquals(entitlement().getToken(), updates.get(0).getString("token"));
        assertFalse(updates.get(0).has("isUserAuthenticated"));
        assertTrue(updates.get(1).getBoolean("isUserAuthenticated"));
        assertEquals("ayu", updates.get(1).getString("userName"));
        call("authenticationService", "{method:displaySignIn}");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        entitlement().signOut();
        drain();
        // The fourth update overall, after sign-out, carries the false flag.
        assertFalse(updates("authenticationService").get(3).getBoolean("isUserAuthenticated"));
        call("authenticationService", "{method:displaySignIn}");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void libraryFoliosAddedRemovedAndChangedArePushed() throws Exception {
        // The sample feed yields six entries in folioMap, the first titled Kabar Pagi.
        assertEquals(6, init("libraryService").getJSONArray("folioMap").length());
        assertEquals("Kabar Pagi", init("libraryService").getJSONArray("folioMap").getJSONObject(0).getString("title"));

        JSONArray feed = feed();
        // Retitling entry 0 and renaming entry 5 from f6 to f7 make the bridge see one change, one
        // addition and one removal.
        feed.getJSONObject(0).put("magazineTitle", "Kabar Sore");
        feed.getJSONObject(5).put("id", "f7");
        runUpdate(feed);
        List<JSONObject> folioMap = updates("libraryService.folioMap");
        // The addition is pushed before the removal, each as its own folioMap update.
        assertEquals("f7", folioMap.get(0).getJSONArray("add").getJSONObject(0).getString("id"));
        assertEquals("[\"f6\"]", folioMap.get(1).getJSONArray("remove").toString());
        // A changed folio is pushed under its own keyed path, folioMap['f1'], rather than under
        // folioMap itself.
        assertEquals("Kabar Sore", updates("libraryService.folioMap['f1']").get(0).getString("title"));
    }

    @Test
    public void deviceStateIsSentAndConnectivityChangesArePushed() throws Exception {
        JSONObject device = init("deviceService");
        // The test environment starts with an active, connected mobile network, hence MOBILE and
        // online.
        assertFalse(device.getString("deviceId").isEmpty());
        assertTrue(device.getString("os").startsWith("Android "));
        assertTrue(device.has("deviceName"));
        assertTrue(device.getBoolean("isPurchasingEnabled"));
        assertTrue(device.getBoolean("isOnline"));
        assertEquals("MOBILE", device.getString("networkType"));

        ConnectivityManager connectivity = (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi info plus the connectivity broadcast makes NetworkUtils dispatch the
        // new info, which the bridge pushes.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        _activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        drain();
        // A null active info maps to UNKNOWN through NetworkType and to offline through isOnline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        _activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        drain();
        // Each broadcast gives exactly one deviceService update, holding just the network type and
        // the online flag.
        assertEquals("[{\"networkType\":\"WIFI\",\"isOnline\":true}, {\"networkType\":\"UNKNOWN\",\"isOnline\":false}]",
                updates("deviceService").toString());

        settings().setProperty("Marketplace", "NONE");
        // A second ready event re-sends _initialize, and init reads that latest one, which has
        // purchasing off.
        send(_bridge, "{event:{type:LibraryAPIReady,version:'1.1',id:p1}}");
        assertFalse(init("deviceService").getBoolean("isPurchasingEnabled"));
    }

    @Test
    public void configurationIsSentAndCanOpenUrlAnswersItsCallback() throws Exception {
        // The configuration holds the package id and two version strings.
        assertEquals("{\"applicationID\":\"com.mirelix.Indonesian\",\"applicationVersion\":\"1.0\",\"adobeApplicationVersion\":\"1.1\"}",
                init("configurationService").toString());

        // Registers an activity that resolves a VIEW intent for exactly this URL, so canOpenURL
        // answers true only for it.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(_activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/")), browser);
        call("configurationService", "{method:canOpenURL,url:'https://example.org/',callbackId:c1}");
        call("configurationService", "{method:canOpenURL,url:'unknown:thing',callbackId:c2}");
        // c3 gets no reply at all: only c1 and c2 appear below.
        call("configurationService", "{method:canOpenURL,url:'',callbackId:c3}");
        assertEquals("[{\"callbackId\":\"c1\",\"urlCanBeOpened\":true}, {\"callbackId\":\"c2\",\"urlCanBeOpened\":false}]",
                updates("configurationService").toString());
    }

    @Test
    public void analyticsCallsReachTheServerOnlyWhileTrackingIsOn() throws Exception {
        // Five calls: purchase start and complete, two custom events and an unknown method.
        call("analyticsService", "{method:trackPurchaseStart,event:{variables:{productId:p1,entitlementCategory:single}}}");
        call("analyticsService", "{method:trackPurchaseComplete,event:{variables:{productId:p1,purchasePrice:'5'}}}");
        call("analyticsService", "{method:trackCustomEvent,event:{analyticsEvent:customEvent10,variables:{customVariable10:x}}}");
        call("analyticsService", "{method:trackCustomEvent,event:{analyticsEvent:customEvent11,variables:{}}}");
        call("analyticsService", "{method:trackNothing,event:{variables:{}}}");
        // Only three log lines appear: entitlementCategory single becomes purchaseType SINGLE, a
        // missing category gives UNKNOWN, purchasePrice passes through, and customEvent11 leaves
        // no line.
        assertEquals(Arrays.asList("FOLIO_PURCHASE_START {productId=p1, purchaseType=SINGLE}",
                "FOLIO_PURCHASE_COMPLETE {productId=p1, purchasePrice=5, purchaseType=UNKNOWN}",
                "CUSTOM_EVENT10 {customVariable10=x}"), logs("AnalyticsServer"));
        assertTrue(logs("Dps.JS_BRIDGE").contains("Warning: the method received from javascript is not supported by native viewer"));

        TrackerService tracker = field(field(_bridge, "_analyticsApi"), "_trackerService");
        tracker.setTrackerEnabled(false);
        call("analyticsService", "{method:trackPurchaseStart,event:{variables:{productId:p1}}}");
        assertEquals(3, logs("AnalyticsServer").size());
    }

    @Test
    public void settingsDialogOpensAndItsTrackingSwitchIsPushed() throws Exception {
        // The analytics state is nested in an update inside the settingsService payload.
        assertEquals("{\"isEnabled\":true,\"isSupported\":true}", init("settingsService").getJSONObject("analytics").getJSONObject("update").toString());

        call("settingsService", "{method:displaySettingsDialog}");
        // displaySettingsDialog starts SettingsActivity rather than showing a dialog; the test
        // builds that activity from the started intent.
        Intent intent = shadowOf(_activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Switch tracking = (Switch) ((android.view.ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(tracking.isChecked());
        tracking.setChecked(false);
        // drain lets the change pass through the background executor before
        // settingsService.analytics is read.
        drain();
        assertFalse(updates("settingsService.analytics").get(0).getBoolean("isEnabled"));
    }
}
