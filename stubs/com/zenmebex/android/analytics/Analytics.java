// Stand-in for the analytics service, which the code does not name: a screen view is written to the
// log and sent nowhere.
package com.zenmebex.android.analytics;

import android.util.Log;

public final class Analytics {
    public static final String TAG = "Analytics";

    public static void trackScreenView(String screen, String title, String path) {
        Log.i(TAG, "screen=" + screen + " title=" + title + " path=" + path);
    }
}
