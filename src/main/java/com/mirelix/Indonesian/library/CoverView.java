/*
 * Displays one folio in the cover grid and is reused for another folio by calling setFolio again.
 * The click listener reads the folio held at tap time, so a reused view opens whatever it shows
 * now. The preview is requested from the shared FolioPreviewProvider with a priority drawn from
 * the row's generator.
 */
package com.mirelix.Indonesian.library;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelix.Indonesian.R;
import com.mirelix.Indonesian.folioview.FolioViewActivity;
import com.mirelix.Indonesian.library.preview.FolioPreviewProvider;
import com.mirelix.Indonesian.library.preview.PreviewLoadPriority;
import com.mirelix.Indonesian.model.Folio;

/**
 * One cover of the grid: the folio's preview, title and number. A tap on a viewable folio opens
 * the reading screen.
 */
public class CoverView extends LinearLayout {
    private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;
    private final FolioPreviewProvider _previewProvider;
    private final ImageView _preview;
    private final TextView _title;
    private final TextView _number;
    /**
     * Null while the view shows nothing; a tap then does nothing.
     */
    private Folio _folio = null;

    public CoverView(final Activity activity, PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator,
                     FolioPreviewProvider previewProvider) {
        super(activity);
        _loadPriorityGenerator = loadPriorityGenerator;
        _previewProvider = previewProvider;
        setOrientation(VERTICAL);
        _preview = new ImageView(activity);
        _preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(_preview, new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.cover_height)));
        _title = new TextView(activity);
        addView(_title);
        _number = new TextView(activity);
        addView(_number);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Covers of folios that are not viewable stay on screen but ignore taps.
                if (_folio != null && _folio.isViewable()) {
                    activity.startActivity(new Intent(activity, FolioViewActivity.class)
                            .putExtra(FolioViewActivity.EXTRA_FOLIO_ID, _folio.getId()));
                }
            }
        });
    }

    /**
     * Shows the folio, with a placeholder until its preview has loaded; null clears the cover.
     */
    public void setFolio(Folio folio) {
        _folio = folio;
        // The ImageView's tag records which folio it now shows, and it is set before the load
        // below is requested.
        _preview.setTag(folio);
        // INVISIBLE rather than GONE keeps an empty cover's space, so the other covers in a short
        // last row keep their width.
        setVisibility(folio == null ? INVISIBLE : VISIBLE);
        _title.setText(folio == null ? null : folio.getMagazineTitle());
        _number.setText(folio == null ? null : folio.getFolioNumber());
        if (folio == null) {
            _preview.setImageDrawable(null);
        } else {
            // Set first so a reused view does not keep showing the previous folio's image while
            // the new preview loads.
            _preview.setImageResource(R.drawable.cover_placeholder);
            // Without a preview URL the placeholder stays.
            if (folio.getPreviewUrl() != null) {
                // Each request takes a new value from the generator that the whole row shares.
                _previewProvider.loadPreview(folio, _loadPriorityGenerator.next(), _preview);
            }
        }
    }
}
