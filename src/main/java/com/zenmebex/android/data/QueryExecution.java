package com.zenmebex.android.data;

import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * What one query needs: its tables, with any inner joins, its projection, its selection and the
 * selection's values, which are bound as parameters when it runs.
 */
public class QueryExecution {
    private final StringBuilder tables;
    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;
    private final String sortOrder;

    public QueryExecution(String table, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        this.tables = new StringBuilder(table);
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    public void appendJoin(String table, String on) {
        tables.append(" INNER JOIN ").append(table).append(" ON ").append(on);
    }

    public Cursor run(SQLiteDatabase database) {
        return database.query(tables.toString(), projection, selection, selectionArgs, null, null, sortOrder);
    }
}
