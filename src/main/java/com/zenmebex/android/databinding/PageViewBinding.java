/*
 * Inflates page_view, whose root is a WebView, and exposes that single view both as pageBody and
 * as getRoot.
 */
package com.zenmebex.android.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;

import com.zenmebex.android.R;

/** The view binding of res/layout/page_view.xml, whose root is the WebView page_body. */
public final class PageViewBinding {
    public final WebView pageBody;

    private PageViewBinding(WebView pageBody) {
        this.pageBody = pageBody;
    }

    public WebView getRoot() {
        return pageBody;
    }

    public static PageViewBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the view comes back unattached for the caller to place.
        return new PageViewBinding((WebView) inflater.inflate(R.layout.page_view, null, false));
    }
}
