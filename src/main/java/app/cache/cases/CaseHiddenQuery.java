package app.cache.cases;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import app.db.SqlHelper;
import app.db.query.DatabaseQuery;
import app.util.cursor.CursorHelper;

/**
 * Returns a map from case id to its is_hidden flag for every cached case; an empty table gives an
 * empty map, not an error.
 */
public class CaseHiddenQuery implements DatabaseQuery {
  @Override
  public Object query(SQLiteDatabase db) throws Throwable {

    Map<String, Boolean> hiddenMap = new HashMap<>();
    String selection =
        ("SELECT " + SqlHelper.joinNames("id", "is_hidden")) + " FROM " + "CaseRecord" + ";";
    try (Cursor cursor = SqlHelper.rawQuery(db, selection)) {
      while (cursor.moveToNext()) {
        hiddenMap.put(
            cursor.getString(cursor.getColumnIndex("id")),
            CursorHelper.getBoolean(cursor, "is_hidden"));
      }
    }
    return hiddenMap;
  }
}
