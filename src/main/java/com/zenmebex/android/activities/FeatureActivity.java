/*
 * Base for screens that show one feature of the active gathering. In onCreate it reads the
 * feature's label through FeatureProvider, in the gathering whose id the default shared
 * preferences hold, and keeps it for getFeature. Subclasses supply the three tracking strings that
 * trackView hands to Analytics, and they draw loader ids from a counter that each instance keeps.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.activity.ComponentActivity;
import androidx.loader.app.LoaderManager;

import com.zenmebex.android.analytics.Analytics;
import com.zenmebex.android.data.Feature;
import com.zenmebex.android.data.Gathering;
import com.zenmebex.android.data.providers.FeatureProvider;

/** A screen that shows one feature of the active gathering and reports a view of it. */
public abstract class FeatureActivity extends ComponentActivity {
    protected long featureId;
    protected String featureType;
    /** Kept as the subclass passes it; nothing reads it yet. */
    private final boolean flag;

    private Feature feature;
    private int nextLoaderId;

    public FeatureActivity(long featureId, String featureType, boolean flag) {
        this.featureId = featureId;
        this.featureType = featureType;
        this.flag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The URI ends in the feature id, so it matches code 2 and the provider adds an _id
        // condition; the only column asked for is read back as index 0.
        try (Cursor cursor = getContentResolver().query(FeatureProvider.getContentUri(getActiveGathering().getId(), featureId),
                new String[]{"label"}, null, null, null)) {
            // With no matching row the cursor is empty and feature stays null.
            if (cursor.moveToFirst())
                feature = new Feature(cursor.getString(0));
        }
    }

    Gathering getActiveGathering() {
        // If no gathering id has been stored, the lookup falls back to 0.
        return new Gathering(PreferenceManager.getDefaultSharedPreferences(this).getLong(Gathering.ACTIVE_GATHERING_ID, 0));
    }

    Feature getFeature() {
        return feature;
    }

    LoaderManager getLoaderManagerInstance() {
        return LoaderManager.getInstance(this);
    }

    int generateLoaderId() {
        // Post-increment, so the first call returns 0 and later ones return 1, 2 and so on, giving
        // each loader of one activity a distinct id.
        return nextLoaderId++;
    }

    void trackView() {
        Analytics.trackScreenView(getTrackingScreen(), getTrackingTitle(), getTrackingPath());
    }

    abstract String getTrackingScreen();

    abstract String getTrackingTitle();

    abstract String getTrackingPath();
}
