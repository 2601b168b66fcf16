/*
 * Serves a gathering's social_objects with collection and row URIs. Single and bulk inserts use
 * replace semantics, the bulk path inside one transaction. Columns supplies projection expressions
 * that tell whether each object has an active like.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class SocialObjectProvider extends AbstractProvider {
    public static String AUTHORITY = "edu.stanford.gd.events.SocialObjectProvider";
    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/social_objects");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = getUriMatcher().match(uri);

        // A failed replace, reported as id 0 or less, yields null with no notification; otherwise
        // notifyInserted builds the returned URI.
        long id = replace(match, uri, values);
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
                DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(database, getPrimaryTableName());

                // All rows share one transaction, so a thrown exception rolls back the whole
                // batch.
                database.beginTransaction();
                try {
                    for (ContentValues values : valuesArray)
                        inserter.replace(values);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    inserter.close();
                }

                // This returns the input length even if some InsertHelper.replace calls returned
                // -1.
                return valuesArray.length;

            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    String getPrimaryTableName() {
        return "social_objects";
    }

    public interface Columns extends BaseColumns {
        /**
         * Picks the entity_id of the first like that has not been removed and has the same _id and
         * kind, so liked is null when there is none. For example, object 5 of kind "post", with an
         * active like (5, "post"), gets liked = 5. NOT_LIKED gives a constant 0 for projections
         * that skip the lookup.
         */
        String LIKED = "(SELECT entity_id FROM likes WHERE likes.removed_at IS NULL AND likes.entity_id = social_objects._id AND likes.kind = social_objects.kind LIMIT 1) AS liked";
        String NOT_LIKED = "0 AS liked";
    }
}
