package app.util.cursor;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.collection.SparseArrayCompat;

import java.util.Date;
import java.util.regex.Pattern;

import app.keyed.Keyed;

/**
 * Small helpers of the help-desk cache and screens: cursor reads, table drops, dates, text,
 * network and device checks.
 */
public final class CursorHelper {

    /**
     * A record id of the help desk: 15 or 18 letters and digits.
     */
    private static final Pattern RECORD_ID = Pattern.compile("^[a-zA-Z0-9]{15}([a-zA-Z0-9]{3})?$");

    private CursorHelper() {
    }

    public static void dropTable(SQLiteDatabase db, String table) {
        db.execSQL("DROP TABLE IF EXISTS \"" + table.replace("\"", "\"\"") + "\"");
    }

    /**
     * The date as epoch milliseconds, or null for no date.
     */
    public static Long toMillis(Date date) {
        return date == null ? null : date.getTime();
    }

    /**
     * A stored 0/1 column as a boolean; a missing or null column reads as false.
     */
    public static boolean getBoolean(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 && !cursor.isNull(index) && cursor.getInt(index) != 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isValidId(String id) {
        return id != null && RECORD_ID.matcher(id).matches();
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Throws the error again, unchecked.
     */
    public static void rethrow(Throwable error) {
        if (error instanceof RuntimeException) {
            throw (RuntimeException) error;
        }
        if (error instanceof Error) {
            throw (Error) error;
        }
        throw new RuntimeException(error);
    }

    /**
     * The items indexed by their key.
     */
    public static <T extends Keyed> SparseArrayCompat<T> toSparseArray(T[] items) {
        SparseArrayCompat<T> array = new SparseArrayCompat<>(items == null ? 0 : items.length);
        if (items != null) {
            for (T item : items) {
                array.put(item.getKey(), item);
            }
        }
        return array;
    }
}
