/*
 * Loads every cached CaseRecord row, newest last_modified_on first, through
 * CursorHelper.readCaseRecord. When the table has no rows it throws NotFoundException rather than
 * returning an empty list.
 */
package app.cache.cases;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import app.database2.SqlHelper;
import app.database2.QueryTask.DatabaseQuery;
import analytics.error.NotFoundException;
import app.util.cursor.CursorHelper;

public class CaseListQuery implements DatabaseQuery {
  @Override
  public Object run(SQLiteDatabase db) throws Throwable {

    List<Object> recordList = new ArrayList<>();
    String selection = "SELECT * FROM CaseRecord ORDER BY last_modified_on DESC;";
    try (Cursor cursor = SqlHelper.query(db, selection)) {
      while (cursor.moveToNext()) {
        Object caseRecord = CursorHelper.readCaseRecord(cursor);
        recordList.add(caseRecord);
      }
    }

    // Callers therefore never receive an empty list from this query.
    if (!recordList.isEmpty()) {
      return recordList;
    }

    throw new NotFoundException();
  }
}
