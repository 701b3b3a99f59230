package com.mirelix.Indonesian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.mirelix.Indonesian.library.CoverAdapter;
import com.mirelix.Indonesian.library.CoverGroup;
import com.mirelix.Indonesian.library.CoverGridView;
import com.mirelix.Indonesian.utils.concurrent.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

    protected LibraryActivity _activity;

    @Before
    public void startLibrary() throws Exception {
        URLS.clear();
        _activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        drain();
    }

    /**
     * Waits until the background executor and the UI thread have nothing left to do.
     */
    protected void drain() throws InterruptedException {
        BackgroundExecutor executor = field(_activity._libraryViewModel, "_executor");
        for (int i = 0; i < 4; ++i) {
            CountDownLatch latch = new CountDownLatch(1);
            executor.execute(latch::countDown);
            latch.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static <T> T field(Object object, String name) {
        return ReflectionHelpers.getField(object, name);
    }

    protected CoverGridView grid() {
        return _activity.findViewById(R.id.cover_grid);
    }

    /**
     * Each row of the grid as the titles and numbers of its covers; empty cells are left out.
     */
    protected List<String> rows() {
        CoverAdapter adapter = field(grid(), "_adapter");
        List<String> rows = new ArrayList<>();
        for (int row = 0; row < adapter.getCount(); ++row) {
            CoverGroup group = (CoverGroup) adapter.getView(row, null, grid());
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < group.getNumColumns(); ++i) {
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
