/*
 * Shows a single page of a feature. Before the superclass is set up, it resolves the feature id,
 * inflates the page layout and prepares its web view, then starts a cursor loader over the active
 * gathering's pages filtered by that id. When loading finishes, the first row's body is rendered
 * into the web view and the view is tracked. The web view's own state is saved and restored along
 * with the activity's state.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zenmebex.android.data.providers.PageProvider;
import com.zenmebex.android.databinding.PageViewBinding;
import com.zenmebex.android.util.WebViews;

import java.util.Locale;

public class PageActivity extends FeatureActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int APP_ID = 0;

    private PageViewBinding binding;

    public PageActivity() {
        super(0, "pages", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so that call already sees the resolved id. If the
        // intent has no "feature_id" extra, the id stays 0.
        if (featureId == 0)
            featureId = getIntent().getLongExtra("feature_id", 0);

        super.onCreate(savedInstanceState);

        binding = PageViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(getFeature().getLabel());

        WebViews.setupWebView(this, binding.pageBody);

        // The intent extras are passed as loader args, but onCreateLoader does not read them; it
        // filters only on featureId.
        getLoaderManagerInstance().initLoader(generateLoaderId(), getIntent().getExtras(), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.pageBody.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        binding.pageBody.restoreState(savedInstanceState);
    }

    String getTrackingScreen() {
        return String.format("%s/show", featureType);
    }

    String getTrackingTitle() {
        return String.format("%s", getTitle());
    }

    String getTrackingPath() {
        // For example, gathering 7 and feature 12 give "/apps/0/gatherings/7/pages/12". Locale.US
        // keeps the digits ASCII whatever the device locale.
        return String.format(Locale.US, "/apps/%d/gatherings/%d/pages/%d", APP_ID, getActiveGathering().getId(), featureId);
    }

    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = {
            "_id",
            "body"
        };
        // The projection order matters: onLoadFinished reads the page body by column index 1.
        return new CursorLoader(this, PageProvider.getContentUri(getActiveGathering().getId()), projection, "feature_id = ?",
                new String[]{String.valueOf(featureId)}, null);
    }

    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // An empty cursor leaves the web view as it was, but trackView still runs.
        if (cursor.moveToFirst())
            WebViews.displayFragment(this, binding.pageBody, cursor.getString(1));

        trackView();
    }

    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
