/*
 * Opens a reading screen by tapping a cover and runs the bridge handshake on its page. It then
 * checks that the reported current folio follows feed updates only while that screen is alive,
 * using covers, ids and titles from the sample feed.
 */
package com.mirelix.Indonesian.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mirelix.Indonesian.LibraryTestBase;
import com.mirelix.Indonesian.folioview.FolioViewActivity;
import com.mirelix.Indonesian.folioview.model.FolioViewModel;
import com.mirelix.Indonesian.library.CoverAdapter;
import com.mirelix.Indonesian.library.CoverGroup;
import com.mirelix.Indonesian.library.EntitlementBannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ReadingApiMediatorTest extends LibraryTestBase {
    /**
     * Taps the cover and opens the reading screen it starts, or returns null when none starts.
     */
    private ActivityController<FolioViewActivity> tap(int row, int column) {
        CoverAdapter adapter = field(grid(), "_adapter");
        ((CoverGroup) adapter.getView(row, null, grid())).getCoverView(column).performClick();
        // getNextStartedActivity takes the intent off the queue, so each tap sees only the start
        // it caused.
        Intent intent = shadowOf(_activity).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(FolioViewActivity.class, intent).setup();
    }

    /**
     * Collects the titles of _update messages for exactly this path: the nested currentFolio's
     * title when present, otherwise the update's own.
     */
    private List<String> currentFolioUpdates(String path) throws Exception {
        List<String> titles = new ArrayList<>();
        for (JSONArray message : replies("_update")) {
            if (message.getJSONObject(0).getString("path").equals(path)) {
                JSONObject update = message.getJSONObject(0).getJSONObject("update");
                titles.add((update.has("currentFolio") ? update.getJSONObject("currentFolio") : update).getString("title"));
            }
        }
        return titles;
    }

    @Test
    public void readingPageGetsTheCurrentFolioAndItsChanges() throws Exception {
        assertNull(tap(2, 0)); // Kabar Pagi 11 is not viewable
        ActivityController<FolioViewActivity> warta = tap(0, 0);
        // The page is the content view's first child, and its bridge sits under the same interface
        // name the banner uses.
        WebView page = (WebView) ((ViewGroup) warta.get().findViewById(android.R.id.content)).getChildAt(0);
        JsApiMediator bridge = (JsApiMediator) shadowOf(page).getJavascriptInterface(EntitlementBannerView.JS_INTERFACE_NAME);
        send(bridge, "{event:{type:BridgeInitialized,bridgeLocation:'r'}}");
        // ReadingAPIReady, unlike LibraryAPIReady, gets the reading set of services.
        send(bridge, "{event:{type:ReadingAPIReady,version:'1.1',id:p2}}");

        // get(0) is this page's reply, since no step readied the banner's bridge.
        JSONArray init = replies("_initialize").get(0);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < init.length(); ++i) {
            paths.add(init.getJSONObject(i).getString("path"));
        }
        assertEquals(Arrays.asList("readingService", "transactionService", "dialogService", "deviceService",
                "configurationService", "analyticsService", "folioDataService"), paths);
        // Tapping row 0, column 0, Warta 1, opened f5, the feed's entry at index 4.
        assertEquals("f5", init.getJSONObject(0).getJSONObject("update").getJSONObject("currentFolio").getString("id"));

        JSONArray feed = feed();
        feed.getJSONObject(4).put("magazineTitle", "Warta Sore");
        runUpdate(feed);
        assertEquals(Arrays.asList("Warta Sore"), currentFolioUpdates("readingService.currentFolio"));

        // Destroying the reading screen clears the current folio of the view model that the
        // bridge's reading API holds.
        warta.pause().stop().destroy();
        FolioViewModel folioViewModel = field(field(bridge, "_readingApi"), "_folioViewModel");
        assertNull(folioViewModel.getCurrentFolio());
        // After another cover is opened, the bridge reports Kabar Pagi as the current folio under
        // readingService.
        tap(0, 1);
        feed.getJSONObject(4).put("magazineTitle", "Warta Malam");
        runUpdate(feed);
        assertEquals(Arrays.asList("Kabar Pagi"), currentFolioUpdates("readingService"));
        // Retitling f5 again, with its screen gone, adds no currentFolio update: the count stays
        // at one.
        assertEquals(1, currentFolioUpdates("readingService.currentFolio").size());
    }
}
