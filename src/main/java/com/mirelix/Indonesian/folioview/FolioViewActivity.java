/*
 * Opens one folio for reading. It looks the folio up in the LibraryModel by the id in its intent,
 * marks it current on the shared FolioViewModel, and shows a WebView with JavaScript on, whose
 * page talks to the app through a ReadingApiMediator. Because the FolioViewModel is shared,
 * onDestroy clears the mark only if it still points at this screen's folio.
 */
package com.mirelix.Indonesian.folioview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.mirelix.Indonesian.MainApplication;
import com.mirelix.Indonesian.folioview.model.FolioViewModel;
import com.mirelix.Indonesian.jsapi.ReadingApiMediator;
import com.mirelix.Indonesian.library.EntitlementBannerView;
import com.mirelix.Indonesian.library.model.LibraryModel;
import com.mirelix.Indonesian.model.Folio;

import javax.inject.Inject;

/**
 * The reading screen of one folio, named by id in EXTRA_FOLIO_ID. Its page reaches the app through
 * a ReadingApiMediator.
 */
public class FolioViewActivity extends Activity {
    public static final String EXTRA_FOLIO_ID = "folioId";

    @Inject LibraryModel _libraryModel;
    @Inject FolioViewModel _folioViewModel;
    private Folio _folio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getApplication().getApplicationGraph().inject(this);
        // The id is the one that CoverView puts into the intent when a cover is tapped.
        _folio = _libraryModel.getFolios().get(getIntent().getStringExtra(EXTRA_FOLIO_ID));
        // The FolioViewModel dispatches a change only when this folio differs from the current
        // one.
        _folioViewModel.setCurrentFolio(_folio);
        setTitle(_folio.getMagazineTitle());

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Registered under the same interface name that EntitlementBannerView defines, so the page
        // calls the app by that one name.
        webView.addJavascriptInterface(new ReadingApiMediator(webView), EntitlementBannerView.JS_INTERFACE_NAME);
        setContentView(webView);
    }

    /**
     * Clears the current folio, unless another reading screen has opened another one since.
     */
    @Override
    protected void onDestroy() {
        // Reference comparison: it matches only the same Folio object that onCreate set.
        if (_folioViewModel.getCurrentFolio() == _folio) {
            _folioViewModel.setCurrentFolio(null);
        }
        super.onDestroy();
    }
}
