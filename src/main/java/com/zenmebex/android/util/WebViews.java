package com.zenmebex.android.util;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViews {
    /** A WebViewClient of its own keeps the page's links in the view. */
    public static void setupWebView(Activity activity, WebView webView) {
        webView.setWebViewClient(new WebViewClient());
    }

    /** Shows an HTML fragment as a UTF-8 page. */
    public static void displayFragment(Activity activity, WebView webView, String fragment) {
        webView.loadDataWithBaseURL(null, fragment, "text/html", "UTF-8", null);
    }
}
