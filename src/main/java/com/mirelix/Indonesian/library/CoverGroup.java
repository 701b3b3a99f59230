/*
 * Lays out one row of CoverView instances that are filled by index through getCoverView. The
 * column count is fixed when the row is built, and every cover shares one load-priority generator
 * and one preview provider.
 */
package com.mirelix.Indonesian.library;

import android.app.Activity;
import android.widget.LinearLayout;

import com.mirelix.Indonesian.library.preview.FolioPreviewProvider;
import com.mirelix.Indonesian.library.preview.PreviewLoadPriority;

/**
 * One row of the grid: numColumns covers of equal width, horizontalSpacing apart and at the
 * left, with verticalSpacing below the row.
 */
public class CoverGroup extends LinearLayout {
    private final CoverView[] _coverViews;

    public CoverGroup(Activity activity, int numColumns, int horizontalSpacing, int verticalSpacing,
                      PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator,
                      FolioPreviewProvider previewProvider) {
        super(activity);
        setOrientation(HORIZONTAL);
        // The left padding plus each cover's right margin puts horizontalSpacing at both outer
        // edges and between covers; with 3 columns and 10 px spacing, 40 px go to spacing and the
        // rest is split into three equal covers.
        setPadding(horizontalSpacing, 0, 0, verticalSpacing);
        _coverViews = new CoverView[numColumns];
        for (int i = 0; i < numColumns; ++i) {
            _coverViews[i] = new CoverView(activity, loadPriorityGenerator, previewProvider);
            // A width of 0 with weight 1 splits the space left after the margins equally among the
            // covers.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            layoutParams.rightMargin = horizontalSpacing;
            addView(_coverViews[i], layoutParams);
        }
    }

    public int getNumColumns() {
        return _coverViews.length;
    }

    public CoverView getCoverView(int index) {
        return _coverViews[index];
    }
}
