/*
 * Prepares the data PageActivity reads and starts it under Robolectric. show inserts the feature
 * row and, when a body is given, a page row through the providers. It then stores the gathering as
 * active in the default preferences, builds the activity and pumps the main looper until a screen
 * view is logged. launch calls show with ids and text from system properties and prints the
 * result; the tests reuse show.
 */
package com.zenmebex.android.activities;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.zenmebex.android.R;
import com.zenmebex.android.analytics.Analytics;
import com.zenmebex.android.data.Gathering;
import com.zenmebex.android.data.providers.FeatureProvider;
import com.zenmebex.android.data.providers.PageProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part (the sync's rows and the active gathering), then shows the page.
 * mvn test -Dtest=PageLaunch -Dgathering=12 -Dfeature=34 -Dlabel=Welcome -Dbody='<h1>Hello</h1>'
 */
@RunWith(RobolectricTestRunner.class)
public class PageLaunch {
    @Test
    public void launch() throws InterruptedException {
        // Long.getLong falls back to 1 when the property is unset or not a number.
        PageActivity activity = show(Long.getLong("gathering", 1), Long.getLong("feature", 1),
                System.getProperty("label", "Welcome"), System.getProperty("body", "<h1>Welcome</h1>")).get();
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) activity.findViewById(R.id.page_body)).getLastLoadDataWithBaseURL();
        System.out.println("title: " + activity.getTitle());
        // page is null when no body row existed, because nothing was loaded.
        System.out.println("html: " + (page == null ? null : page.data));
        // get(0) throws if no view was logged while show waited.
        System.out.println("view: " + ShadowLog.getLogsForTag(Analytics.TAG).get(0).msg);
    }

    /** Writes the feature and, unless body is null, its page; then starts PageActivity until it reports its view. */
    static ActivityController<PageActivity> show(long gatheringId, long featureId, String label, String body) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        ContentValues feature = new ContentValues();
        feature.put("_id", featureId);
        feature.put("label", label);
        // Goes through the table URI, so the feature lands in that gathering's database with the
        // given _id.
        resolver.insert(FeatureProvider.getContentUri(gatheringId), feature);
        if (body != null) {
            ContentValues page = new ContentValues();
            // feature_id links the page to its feature; the page row gets its own _id.
            page.put("feature_id", featureId);
            page.put("body", body);
            resolver.insert(PageProvider.getContentUri(gatheringId), page);
        }
        // commit writes synchronously, so the id is stored before the activity reads it in
        // onCreate.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(Gathering.ACTIVE_GATHERING_ID, gatheringId).commit();

        Intent intent = new Intent(context, PageActivity.class).putExtra("feature_id", featureId);
        // setup drives the activity through create, start and resume, so onCreate's feature query
        // has run when it returns.
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class, intent).setup();
        // The loader queries on a background thread and delivers on the main looper.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag(Analytics.TAG).isEmpty(); i++) {
            // At most 500 rounds of 10 ms, about five seconds; the loop stops as soon as the first
            // view is logged and returns without failing if none comes.
            Thread.sleep(10);
            // Runs the tasks queued on the main looper, where the loader's result is delivered.
            ShadowLooper.idleMainLooper();
        }
        return controller;
    }
}
