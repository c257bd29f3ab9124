/*
 * Returns a map from every CaseRecord id to its is_hidden flag, read through
 * CursorHelper.getBoolean. With no rows the map is simply empty, and no NotFoundException is
 * thrown.
 */
package app.cache.cases;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import app.database2.SqlHelper;
import app.database2.QueryTask.DatabaseQuery;
import app.util.cursor.CursorHelper;

public class CaseHiddenQuery implements DatabaseQuery {
  @Override
  public Object run(SQLiteDatabase db) throws Throwable {

    Map<String, Boolean> hiddenMap = new HashMap<>();
    String selection =
        ("SELECT " + SqlHelper.joinColumns("id", "is_hidden")) + " FROM " + "CaseRecord" + ";";
    // Only the two needed columns are selected, and try-with-resources closes the cursor even if
    // reading a row throws.
    try (Cursor cursor = SqlHelper.query(db, selection)) {
      while (cursor.moveToNext()) {
        hiddenMap.put(
            cursor.getString(cursor.getColumnIndex("id")),
            CursorHelper.getBoolean(cursor, "is_hidden"));
      }
    }
    return hiddenMap;
  }
}
