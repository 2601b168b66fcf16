/*
 * Serves a gathering's media_objects with collection and row URIs. Both the single insert and the
 * bulk insert use replace semantics, so re-sending an object with the same key overwrites it. The
 * bulk path runs all rows in one transaction on that gathering's database.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class MediaObjectProvider extends AbstractProvider {
    public static String AUTHORITY = "edu.stanford.gd.events.MediaObjectProvider";
    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/media_objects");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The match is computed once and reused for both replace and the notification, so both see
        // the same URI kind.
        int match = getUriMatcher().match(uri);

        long id = replace(match, uri, values);
        // A row id of 0 or below, such as -1 from a failed replace, returns null and sends no
        // insert notification.
        if (id > 0)
            return notifyInserted(match, uri, id);
        else
            return null;
    }

    @Override
    int bulkInsert(int match, Uri uri, ContentValues[] valuesArray) {
        switch (match) {
            case 1:
                SQLiteDatabase database = getDatabase(getGatheringId(uri));
                // One InsertHelper is reused for every row to avoid rebuilding the statement per
                // value set.
                DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(database, getPrimaryTableName());

                // The transaction is committed only if the loop finishes without throwing. An
                // exception skips setTransactionSuccessful, so endTransaction rolls back every
                // row.
                database.beginTransaction();
                try {
                    for (ContentValues values : valuesArray)
                        inserter.replace(values);
                    database.setTransactionSuccessful();
                } finally {
                    // The finally block ends the transaction and closes the helper on both the
                    // success and the exception path.
                    database.endTransaction();
                    inserter.close();
                }

                // The count is the number of rows attempted, not succeeded: InsertHelper.replace
                // reports failure as -1 rather than throwing, and that result is ignored.
                return valuesArray.length;

            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    String getPrimaryTableName() {
        return "media_objects";
    }
}
