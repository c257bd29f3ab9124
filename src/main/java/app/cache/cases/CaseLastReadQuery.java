/*
 * Returns a map from every CaseRecord id to its last_read_on value turned into a Date; an empty
 * table gives an empty map.
 */
package app.cache.cases;

import android.database.Cursor;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import app.database2.SqlHelper;
import app.database2.QueryTask.DatabaseQuery;

public class CaseLastReadQuery implements DatabaseQuery {
  @Override
  public Object run(SQLiteDatabase db) throws Throwable {

    Map<String, Date> lastReadMap = new HashMap<>();
    String selection =
        ("SELECT " + SqlHelper.joinColumns("id", "last_read_on")) + " FROM " + "CaseRecord" + ";";
    try (Cursor cursor = SqlHelper.query(db, selection)) {
      while (cursor.moveToNext()) {
        // new Date(long) treats the value as milliseconds since the epoch, so 86400000 becomes a
        // Date one day after the epoch; CaseLastReadWriter stores the value via
        // CursorHelper.toMillis.
        long timeStamp = cursor.getLong(cursor.getColumnIndex("last_read_on"));
        Date lastReadOn = new Date(timeStamp);
        lastReadMap.put(cursor.getString(cursor.getColumnIndex("id")), lastReadOn);
      }
    }

    return lastReadMap;
  }
}
