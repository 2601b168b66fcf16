/*
 * Serves a gathering's likes, with collection and single-row URIs. Inserts go through SQLite
 * replace, so a row that clashes on a unique key overwrites the old one rather than failing.
 * Deletes pass the caller's selection through addDirtyAtCondition before the base delete.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

public class LikeProvider extends AbstractProvider {
    public static String AUTHORITY = "edu.stanford.gd.events.LikeProvider";
    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/likes");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    long insert(int match, Uri uri, ContentValues values) {
        switch (match) {
            case 1:
                // Only the collection URI, code 1, accepts inserts; a row URI such as
                // ".../likes/5" throws. replace returns the new row id, or -1 on failure.
                return getDatabase(getGatheringId(uri)).replace(getPrimaryTableName(), null, values);

            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The caller's selection, which may be null, is rewritten before delegation, so callers
        // cannot delete with their raw selection alone.
        return super.delete(uri, addDirtyAtCondition(selection), selectionArgs);
    }

    String getPrimaryTableName() {
        return "likes";
    }
}
