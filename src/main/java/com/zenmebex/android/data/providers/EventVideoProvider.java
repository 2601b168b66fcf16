/*
 * Serves the events_videos table of a gathering through a single collection URI. Queries join in
 * the videos table, so each result row carries the linked video's columns next to the link row.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

import com.zenmebex.android.data.QueryExecution;

public class EventVideoProvider extends AbstractProvider {
    public static String AUTHORITY = "edu.stanford.gd.events.EventVideoProvider";
    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_videos", 1);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_videos");
    }

    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    void prepareQuery(QueryExecution query) {
        super.prepareQuery(query);

        // This is added after the base preparation, matching events_videos.video_id to videos._id.
        // A link whose video row is absent therefore depends on the join type that appendJoin
        // uses.
        query.appendJoin("videos", "events_videos.video_id = videos._id");
    }

    String getPrimaryTableName() {
        return "events_videos";
    }
}
