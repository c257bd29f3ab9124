/*
 * Reads every Community row into a CaseIdentifier built from its id and site_url, the two columns
 * CommunityListWriter stores. Unlike CaseListQuery, it returns an empty list instead of throwing
 * when there are no rows.
 */
package app.cache.cases;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import app.casemodel.CaseIdentifier;
import app.database2.SqlHelper;
import app.database2.QueryTask.DatabaseQuery;

public class CommunityListQuery implements DatabaseQuery {
  @Override
  public Object run(SQLiteDatabase db) throws Throwable {

    List<CaseIdentifier> idList = new ArrayList<>();
    String selection = "SELECT * FROM Community;";
    // The query has no ORDER BY, so rows come back in whatever order the database returns them.
    try (Cursor cursor = SqlHelper.query(db, selection)) {
      while (cursor.moveToNext()) {
        CaseIdentifier caseIdentifier =
            new CaseIdentifier(
                cursor.getString(cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("site_url")));
        idList.add(caseIdentifier);
      }
    }

    return idList;
  }
}
