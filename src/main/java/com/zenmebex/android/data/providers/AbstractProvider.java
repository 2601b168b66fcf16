/*
 * Implements a ContentProvider in which each subclass serves one table, and each gathering's
 * tables live in a database file of their own. Each public call matches the URI to code 1 (table)
 * or 2 (row), reads the gathering id from the path and fetches that gathering's shared database.
 * For code 2 it narrows the selection to the row whose _id ends the URI. Writes notify the
 * resolver. Package-level hooks (notifyChange, prepareQuery, insert, replace, bulkInsert) let
 * subclasses change what gets notified, joined or written. Inserts are accepted only on the table
 * URI.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.zenmebex.android.data.QueryExecution;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves one table of a gathering's database at content://AUTHORITY/gatherings/<gathering id>/<table>.
 * Code 1 of the URI matcher is the whole table, code 2 one row by its _id.
 */
public abstract class AbstractProvider extends ContentProvider {
    /**
     * Each entry is prefixed with CREATE TABLE IF NOT EXISTS, so every gathering's file gets all
     * these tables, whichever provider opens it first.
     */
    private static final String[] SCHEMA = {
        "pages (_id INTEGER PRIMARY KEY, feature_id INTEGER, body TEXT)",
        "features (_id INTEGER PRIMARY KEY, label TEXT)",
        "tracks (_id INTEGER PRIMARY KEY, track_id INTEGER, name TEXT, color TEXT, position INTEGER)",
        "social_objects (_id INTEGER PRIMARY KEY, kind TEXT)",
        "likes (_id INTEGER PRIMARY KEY, entity_id INTEGER, kind TEXT, removed_at INTEGER, dirty_at INTEGER)",
        "media_objects (_id INTEGER PRIMARY KEY)",
        "events (_id INTEGER PRIMARY KEY)",
        "videos (_id INTEGER PRIMARY KEY)",
        "events_surveys (_id INTEGER PRIMARY KEY, event_id INTEGER, survey_id INTEGER)",
        "events_tracks (_id INTEGER PRIMARY KEY, event_id INTEGER, track_id INTEGER)",
        "events_videos (_id INTEGER PRIMARY KEY, event_id INTEGER, video_id INTEGER)",
        "videos_terms (_id INTEGER PRIMARY KEY, video_id INTEGER, term_id INTEGER)",
        "meetings_surveys (_id INTEGER PRIMARY KEY, meeting_id INTEGER, survey_id INTEGER)",
    };

    /** Shared by all providers: one open database per gathering's file. */
    private static final Map<String, SQLiteDatabase> DATABASES = new HashMap<>();

    /**
     * Must map the table path to 1 and the item path to 2; match throws for any other code.
     */
    abstract UriMatcher getUriMatcher();

    abstract String getPrimaryTableName();

    @Override
    public boolean onCreate() {
        SQLiteDatabase.loadLibs(getContext());
        return true;
    }

    ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    long getGatheringId(Uri uri) {
        return Long.parseLong(uri.getPathSegments().get(1));
    }

    SQLiteDatabase getDatabase(long gatheringId) {
        File file = getContext().getDatabasePath("gathering_" + gatheringId + ".db");
        // The map is keyed by file path and guarded by its own lock, so concurrent calls for one
        // gathering share a single open database and its schema runs once per process.
        synchronized (DATABASES) {
            SQLiteDatabase database = DATABASES.get(file.getPath());
            if (database == null) {
                // The code names no key, so the database is opened with an empty passphrase.
                database = SQLiteDatabase.openOrCreateDatabase(file, "", null);
                for (String table : SCHEMA)
                    database.execSQL("CREATE TABLE IF NOT EXISTS " + table);
                DATABASES.put(file.getPath(), database);
            }
            return database;
        }
    }

    /**
     * The match code goes unused here; it is passed so that an override can notify more URIs, as
     * ProvidersTest expects of the link providers.
     */
    void notifyChange(int match, Uri uri) {
        getContentResolver().notifyChange(uri, null);
    }

    /**
     * An empty hook that runs before each query; an override can add tables with
     * QueryExecution.appendJoin.
     */
    void prepareQuery(QueryExecution query) {
    }

    long insert(int match, Uri uri, ContentValues values) {
        return getDatabase(insertGatheringId(match, uri)).insert(getPrimaryTableName(), null, values);
    }

    long replace(int match, Uri uri, ContentValues values) {
        // SQLite REPLACE deletes any row with a clashing key and then inserts, which is how
        // ProvidersTest expects a second like with _id 1 to win.
        return getDatabase(insertGatheringId(match, uri)).replace(getPrimaryTableName(), null, values);
    }

    private long insertGatheringId(int match, Uri uri) {
        // Only code 1 may take inserts; an item URI, or an unmatched one (UriMatcher.NO_MATCH,
        // -1), throws.
        if (match != 1)
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        return getGatheringId(uri);
    }

    Uri notifyInserted(int match, Uri uri, long id) {
        notifyChange(match, uri);
        return ContentUris.withAppendedId(uri, id);
    }

    int bulkInsert(int match, Uri uri, ContentValues[] valuesArray) {
        int count = 0;
        // Only rows that get a positive row id are counted; a failed insert returns -1, so the
        // loop skips that row and goes on. Notification is left to the public bulkInsert.
        for (ContentValues values : valuesArray)
            if (insert(match, uri, values) > 0)
                count++;
        return count;
    }

    /** Keeps rows with local changes not yet sent out of the selection. */
    String addDirtyAtCondition(String selection) {
        // Example: "kind = ?" becomes "(kind = ?) AND dirty_at IS NULL", and a null selection
        // becomes just the condition.
        return and(selection, "dirty_at IS NULL");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        QueryExecution query = new QueryExecution(getPrimaryTableName(), projection, where(match, selection),
                whereArgs(match, uri, selectionArgs), sortOrder);
        // Runs after the selection is built, so joins added here are filtered by the same
        // conditions.
        prepareQuery(query);

        Cursor cursor = query.run(getDatabase(getGatheringId(uri)));
        // Lets a loader observing this cursor reload when notifyChange fires for this URI.
        cursor.setNotificationUri(getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = getUriMatcher().match(uri);

        long id = insert(match, uri, values);
        // A failed insert returns -1, so the caller gets null and nothing is notified.
        if (id > 0)
            return notifyInserted(match, uri, id);
        else
            return null;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int match = getUriMatcher().match(uri);
        int count = bulkInsert(match, uri, values);
        // One notification covers the whole batch, and it is sent even when no row was inserted.
        notifyChange(match, uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = getDatabase(getGatheringId(uri)).update(getPrimaryTableName(), values, where(match, selection),
                whereArgs(match, uri, selectionArgs));
        // Nothing is notified when no row changed.
        if (count > 0)
            notifyChange(match, uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = getDatabase(getGatheringId(uri)).delete(getPrimaryTableName(), where(match, selection),
                whereArgs(match, uri, selectionArgs));
        if (count > 0)
            notifyChange(match, uri);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Example: an item URI on the features provider gives vnd.android.cursor.item/features.
        return (match(uri) == 2 ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/") + getPrimaryTableName();
    }

    private int match(Uri uri) {
        int match = getUriMatcher().match(uri);
        if (match != 1 && match != 2)
            throw new IllegalArgumentException("Unknown URI: " + uri);
        return match;
    }

    private String where(int match, String selection) {
        // Example: "position = ?" on tracks/1 becomes "(position = ?) AND tracks._id = ?"; the
        // table prefix keeps _id unambiguous once prepareQuery adds joins.
        return match == 2 ? and(selection, getPrimaryTableName() + "._id = ?") : selection;
    }

    private static String[] whereArgs(int match, Uri uri, String[] selectionArgs) {
        if (match != 2)
            return selectionArgs;
        // The row id goes last, matching the placeholder that where appends last; args {"1"} with
        // URI tracks/1 give {"1", "1"}.
        String[] args = selectionArgs == null ? new String[1] : Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
        args[args.length - 1] = uri.getLastPathSegment();
        return args;
    }

    private static String and(String selection, String condition) {
        return selection == null ? condition : "(" + selection + ") AND " + condition;
    }
}
