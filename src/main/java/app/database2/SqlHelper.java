/*
 * Static helpers that build SQL text fragments and run raw queries and count-then-write upserts on
 * an SQLCipher database; no state is kept besides the logger.
 */
package app.database2;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Arrays;

import net.sqlcipher.database.SQLiteDatabase;

import app.logging.Logger;
import app.util.AppUtils;

public class SqlHelper {

    public static final Logger log = new Logger(SqlHelper.class.getSimpleName(), null);

    public static String qualify(String table, String column) {
        return AppUtils.joinThree(table, ".", column);
    }

    public static String toPlaceholder(String column) {
        return AppUtils.concatStrings(column, "=?");
    }

    public static String joinColumns(String... columns) {
        // The capacity is only a starting estimate. At least one column is required, since an
        // empty array makes columns[0] throw; ("id", "name") gives "id, name".
        StringBuilder builder = new StringBuilder(columns.length * 7);
        builder.append(columns[0]);
        for (int i = 1; i < columns.length; ++i) {
            builder.append(", ").append(columns[i]);
        }
        return builder.toString();
    }

    public static String primaryKeyClause(String... columns) {
        // With ("id", "name") this yields " PRIMARY KEY (id, name)", leading space included.
        return String.format(" PRIMARY KEY (%s)", joinColumns(columns));
    }

    public static Cursor query(SQLiteDatabase db, String sql, String... selectionArgs) {
        log.logFormatted(1, "{}", new Object[]{sql});
        // The caller owns the returned cursor and has to close it.
        Cursor result = db.rawQuery(sql, selectionArgs);
        return result;
    }

    public static void upsert(SQLiteDatabase db, String table, ContentValues contentValues, String where, String... whereArgs) {
        int count;
        // The where text is pasted into the SQL while whereArgs are bound to its placeholders;
        // COUNT(*) always returns one row, so the cursor always has a value to read.
        String sql = "SELECT COUNT(*) FROM " + table + " WHERE " + where;
        try (Cursor cursor = db.rawQuery(sql, whereArgs) ) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
        }
        // Any match updates every matching row; zero matches inserts contentValues as a new row.
        if (count > 0) {
            log.log(1, String.format("UPDATE %s WHERE %s %s", table, where, Arrays.toString(whereArgs)));
            db.update(table, contentValues, where, whereArgs);
        }
        else {
            log.log(1, String.format("INSERT INTO %s", table));
            db.insert(table, null, contentValues);
        }
    }

    public static class ForeignKeyClause {

        public final String column;
        public String referencedTable;
        public String referencedColumn;

        public ForeignKeyClause(String column) {
            this.column = column;
        }

        @Override
        public String toString() {
            // Both referenced fields must be set first, or the text reads null in their place.
            return String.format(" FOREIGN KEY (%s) REFERENCES %s(%s)", column, referencedTable, referencedColumn);
        }
    }
}
