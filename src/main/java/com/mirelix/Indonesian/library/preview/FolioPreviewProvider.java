/*
 * Fetches folio cover images. loadPreview tags the view with its folio and queues a
 * priority-ordered task on one worker thread, which opens the preview URL and decodes a bitmap.
 * The result is posted to the UI thread and shown only if the tag still matches, so recycled views
 * keep the cover they were last given. Load failures are logged and leave the view unchanged.
 */
package com.mirelix.Indonesian.library.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.mirelix.Indonesian.debug.log.DpsLog;
import com.mirelix.Indonesian.debug.log.DpsLogCategory;
import com.mirelix.Indonesian.model.Folio;
import com.mirelix.Indonesian.utils.concurrent.ThreadUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Loads folio previews from their URLs on a worker thread, highest priority first, and shows each
 * in its view on the UI thread unless the view has since been given another folio.
 */
@Singleton
public class FolioPreviewProvider {
    private final ThreadUtils _threadUtils;
    /**
     * One thread serves an unbounded priority queue, so waiting loads are taken least-first by
     * PreviewLoad.compareTo. The queue holds the Runnables directly, which is why each task must
     * be Comparable.
     */
    private final ThreadPoolExecutor _loader = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    @Inject
    public FolioPreviewProvider(ThreadUtils threadUtils) {
        _threadUtils = threadUtils;
    }

    public void loadPreview(final Folio folio, PreviewLoadPriority priority, final ImageView view) {
        // The tag is set on the calling thread before queueing, and a later call for the same view
        // overwrites it, which is what the check below detects.
        view.setTag(folio);
        _loader.execute(new PreviewLoad(priority) {
            @Override
            public void run() {
                try (InputStream stream = new URL(folio.getPreviewUrl()).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    _threadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This is a reference comparison: if the view was rebound to folio B
                            // while A loaded, A's bitmap is dropped. The bitmap is null when the
                            // stream could not be decoded.
                            if (view.getTag() == folio && bitmap != null) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    DpsLog.w(DpsLogCategory.LIBRARY, e, "Can't load the preview of %s", folio.getId());
                }
            }
        });
    }

    private abstract static class PreviewLoad implements Runnable, Comparable<PreviewLoad> {
        private final PreviewLoadPriority _priority;

        PreviewLoad(PreviewLoadPriority priority) {
            _priority = priority;
        }

        @Override
        public int compareTo(PreviewLoad other) {
            return _priority.compareTo(other._priority);
        }
    }
}
