// Stand-in for SQLCipher's net.sqlcipher.DatabaseUtils: only the InsertHelper calls that the app
// makes, each a plain replace on the stand-in database.
package net.sqlcipher;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {
    public static class InsertHelper {
        private final SQLiteDatabase database;
        private final String table;

        public InsertHelper(SQLiteDatabase database, String table) {
            this.database = database;
            this.table = table;
        }

        public long replace(ContentValues values) {
            return database.replace(table, null, values);
        }

        public void close() {
        }
    }
}
