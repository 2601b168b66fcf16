/*
 * Serves a gathering's tracks table with collection and row URIs. It also exposes table-qualified
 * column names for use in queries that join tracks with other tables.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

public class TrackProvider extends AbstractProvider {
    public static String AUTHORITY = "edu.stanford.gd.events.TrackProvider";
    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/tracks");
    }

    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    String getPrimaryTableName() {
        return "tracks";
    }

    /**
     * Each name carries the "tracks." prefix so it stays unambiguous when another joined table has
     * the same column. _ID hides BaseColumns._ID with the qualified form.
     */
    public interface Columns extends BaseColumns {
        String NAME = "tracks.name";
        String COLOR = "tracks.color";
        String POSITION = "tracks.position";
        String TRACK_ID = "tracks.track_id";
        String _ID = "tracks._id";
    }
}
