/*
 * Robolectric tests of PageActivity. Each test stores a feature, and a page when a body is given,
 * through PageLaunch.show, then checks the title, what the WebView loaded and the screen view
 * logged under the Analytics tag. The path in each expected view carries the gathering and feature
 * ids that were passed to show.
 */
package com.zenmebex.android.activities;

import android.webkit.WebView;

import com.zenmebex.android.R;
import com.zenmebex.android.analytics.Analytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {
    @Test
    public void showsTheFeaturesPageAndReportsTheView() throws InterruptedException {
        PageActivity activity = PageLaunch.show(12, 34, "Welcome", "<p>Grüße</p>").get();

        assertEquals("Welcome", activity.getTitle().toString());
        ShadowWebView.LoadDataWithBaseURL page = webView(activity).getLastLoadDataWithBaseURL();
        assertEquals("<p>Grüße</p>", page.data);
        assertEquals("text/html", page.mimeType);
        assertEquals("UTF-8", page.encoding);
        // Exactly one view is expected, with gathering 12 and feature 34 in its path.
        assertEquals(List.of("screen=pages/show title=Welcome path=/apps/0/gatherings/12/pages/34"), views());
    }

    @Test
    public void withNoPageRowLeavesTheWebViewUntouchedAndStillReportsTheView() throws InterruptedException {
        // A null body writes no page row, so the WebView must get no load, yet the view is still
        // reported.
        PageActivity activity = PageLaunch.show(12, 35, "Empty", null).get();

        assertNull(webView(activity).getLastLoadDataWithBaseURL());
        assertEquals(List.of("screen=pages/show title=Empty path=/apps/0/gatherings/12/pages/35"), views());
    }

    @Test
    public void keepsTheWebViewsStateWhenRecreated() throws InterruptedException {
        ActivityController<PageActivity> controller = PageLaunch.show(12, 34, "Welcome", "<p>Hi</p>");
        // A history entry pushed on the shadow stands for a page the user navigated to.
        webView(controller.get()).pushEntryToHistory("https://example.org/");

        // recreate destroys the activity and builds a new one from saved state; the check passes
        // only if the new WebView restores that history.
        controller.recreate();
        assertEquals("https://example.org/", controller.get().<WebView>findViewById(R.id.page_body).getUrl());
    }

    private static ShadowWebView webView(PageActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.page_body));
    }

    private static List<String> views() {
        // Each message records one trackScreenView call, in call order.
        return ShadowLog.getLogsForTag(Analytics.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
