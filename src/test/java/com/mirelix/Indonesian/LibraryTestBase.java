/*
 * Base for the Robolectric tests. Each test gets a freshly set-up LibraryActivity, plus helpers
 * that reach private fields by reflection, wait out the background executor and the main looper,
 * run edited copies of the sample feed through a LibraryUpdate, and read bridge replies back out
 * of the recorded URLs. URLS is static, shared by every test in the JVM, and cleared before each
 * one.
 */
package com.mirelix.Indonesian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.mirelix.Indonesian.entitlement.EntitlementService;
import com.mirelix.Indonesian.jsapi.JsApiMediator;
import com.mirelix.Indonesian.library.CoverAdapter;
import com.mirelix.Indonesian.library.CoverGroup;
import com.mirelix.Indonesian.library.CoverGridView;
import com.mirelix.Indonesian.library.EntitlementBannerView;
import com.mirelix.Indonesian.library.model.LibraryModel;
import com.mirelix.Indonesian.library.operation.LibraryUpdate;
import com.mirelix.Indonesian.library.operation.Operation;
import com.mirelix.Indonesian.library.operation.OperationManager;
import com.mirelix.Indonesian.utils.concurrent.BackgroundExecutor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts LibraryActivity as the app does, waits for its library update, and records every
 * javascript: URL a WebView loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LibraryTestBase.RecordingWebView.class)
public abstract class LibraryTestBase {
    /**
     * Static because Robolectric, not the test, creates the shadow instances, so this list is the
     * one place both sides reach; it holds URLs in load order.
     */
    public static final List<String> URLS = new ArrayList<>();

    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url) {
            super.loadUrl(url);
            if (url.startsWith("javascript:")) {
                URLS.add(url);
            }
        }
    }

    protected ActivityController<LibraryActivity> _controller;
    protected LibraryActivity _activity;

    @Before
    public void startLibrary() throws Exception {
        URLS.clear();
        _controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        _activity = _controller.get();
        drain();
    }

    /**
     * Waits until the background executor and the UI thread have nothing left to do.
     */
    protected void drain() throws InterruptedException {
        // The view model's executor runs one task at a time, so a latch task queued behind others
        // runs only after they finish.
        BackgroundExecutor executor = field(_activity._libraryViewModel, "_executor");
        // Four rounds because each round may uncover more work: a background task can post UI work
        // that queues more background work, and so on. A chain longer than four rounds isn't
        // waited for.
        for (int i = 0; i < 4; ++i) {
            CountDownLatch latch = new CountDownLatch(1);
            executor.execute(latch::countDown);
            // A ten-second timeout passes silently; the loop moves on without failing.
            latch.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waits, running the UI thread, until the condition holds.
     */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 500 tries of 10 ms, about five seconds, without failing; the caller's
        // assertions then report the miss.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); ++i) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static <T> T field(Object object, String name) {
        return ReflectionHelpers.getField(object, name);
    }

    protected Properties settings() {
        // Returns the very Properties object the settings service holds, so edits here reach it
        // without any save step.
        return field(field(grid(), "_settingsService"), "_settings");
    }

    protected LibraryModel libraryModel() {
        return field(grid(), "_libraryModel");
    }

    protected EntitlementService entitlement() {
        return field(_activity, "_entitlementService");
    }

    protected <T extends Operation<?>> T run(T operation) throws InterruptedException {
        // Uses the activity's own operation manager, so the operation runs as the app's would;
        // drain then waits for its background and UI work.
        OperationManager operationManager = field(_activity, "_operationManager");
        operationManager.execute(operation);
        drain();
        return operation;
    }

    /**
     * The sample feed, to change and hand to runUpdate.
     */
    protected static JSONArray feed() throws Exception {
        return new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/feed/library.json")), "UTF-8"));
    }

    /**
     * Runs a LibraryUpdate from the given feed, written next to the sample's previews.
     */
    protected LibraryUpdate runUpdate(JSONArray feed) throws Exception {
        File file = File.createTempFile("feed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), feed.toString().getBytes("UTF-8"));
        settings().setProperty("LibraryFeedUrl", file.toURI().toString());
        return run(new LibraryUpdate());
    }

    protected JsApiMediator bannerBridge() {
        // Works only while the grid has a banner; with ContentViewer set, this field is null.
        WebView banner = field(grid(), "_entitlementBanner");
        return (JsApiMediator) shadowOf(banner).getJavascriptInterface(EntitlementBannerView.JS_INTERFACE_NAME);
    }

    /**
     * Hands the page's message to the bridge and waits for the replies.
     */
    protected static void send(JsApiMediator bridge, String json) throws InterruptedException {
        bridge.out(json);
        // Only the main looper is idled, not the executor, so replies produced in background work
        // also need drain.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The messages of the javascript: URLs sent with this reply id, since the last clear.
     */
    protected static List<JSONArray> replies(String replyToId) throws JSONException {
        List<JSONArray> replies = new ArrayList<>();
        // Matches URLs shaped like javascript:f("a.b",[...],'_update'). The greedy group stops
        // just before the last comma and quoted id, so group 1 is the whole payload array.
        // replyToId is used as regex text, and the ids passed are plain words.
        Pattern pattern = Pattern.compile("^javascript:.*\\(\"[^\"]*\",(.*),'" + replyToId + "'\\)$");
        for (String url : URLS) {
            Matcher matcher = pattern.matcher(url);
            if (matcher.matches()) {
                replies.add(new JSONArray(matcher.group(1)));
            }
        }
        return replies;
    }

    protected CoverGridView grid() {
        return _activity.findViewById(R.id.cover_grid);
    }

    /**
     * Each row of the grid as the titles and numbers of its covers; empty cells are left out.
     */
    protected List<String> rows() {
        // Each row's view is built fresh with no view to recycle, so it reflects the adapter's
        // current data.
        CoverAdapter adapter = field(grid(), "_adapter");
        List<String> rows = new ArrayList<>();
        for (int row = 0; row < adapter.getCount(); ++row) {
            CoverGroup group = (CoverGroup) adapter.getView(row, null, grid());
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < group.getNumColumns(); ++i) {
                // Child 1 of a cover view is its title and child 2 its number; an empty title
                // marks a cleared cell.
                CharSequence title = ((TextView) group.getCoverView(i).getChildAt(1)).getText();
                CharSequence number = ((TextView) group.getCoverView(i).getChildAt(2)).getText();
                if (title.length() > 0) {
                    text.append(text.length() > 0 ? " | " : "").append(title).append(" ").append(number);
                }
            }
            rows.add(text.toString());
        }
        return rows;
    }
}
