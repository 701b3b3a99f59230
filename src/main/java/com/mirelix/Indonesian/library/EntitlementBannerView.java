/*
 * A web view that loads the bundled banner page and lets that page's scripts call into the app
 * through a mediator bound to this view.
 */
package com.mirelix.Indonesian.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.mirelix.Indonesian.jsapi.LibraryApiMediator;
import com.mirelix.Indonesian.utils.AssetUtils;

/**
 * The entitlement banner above the library grid: the bundled banner page, which reaches the
 * library's services through a LibraryApiMediator.
 */
public class EntitlementBannerView extends WebView {
    /**
     * The name under which a page calls the mediator: window.nativeBridge.out(json).
     */
    public static final String JS_INTERFACE_NAME = "nativeBridge";

    public EntitlementBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // The interface is added before loadUrl because a page only sees interfaces added before
        // it loads, and JavaScript is enabled first so the page's scripts can call it.
        addJavascriptInterface(new LibraryApiMediator(this), JS_INTERFACE_NAME);
        loadUrl("file:///android_asset/" + AssetUtils.BANNER_PAGE);
    }
}
