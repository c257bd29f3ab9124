/*
 * Looks up one cached ListView row by id and returns its scope and filter condition as a
 * ListViewRecord, throwing NotFoundException when no row matches.
 */
package app.cache.cases;

import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

import app.casemodel.ListViewRecord;
import app.database2.SqlHelper;
import app.database2.QueryTask.DatabaseQuery;
import analytics.error.NotFoundException;
import d.a.a.b.a.model.impl.NoteItem;
import app.util.AppUtils;

public class ListViewQuery implements DatabaseQuery {

  public final String listViewId;

  public ListViewQuery(NoteItem params) {
    // The id comes from the note item's text.
    this.listViewId = params.text;
  }

  @Override
  public Object run(SQLiteDatabase db) throws Throwable {

    String listViewId = this.listViewId;
    String selection = "SELECT * FROM ListView WHERE ";
    String filter = AppUtils.appendAndBuild("id", new StringBuilder(selection), ";");
    ListViewRecord listView = null;
    try (Cursor cursor = SqlHelper.query(db, filter, listViewId)) {
      // Only the first row is read, and getCount is checked first so moveToFirst is never called
      // on an empty cursor.
      if (cursor.getCount() != 0) {
        cursor.moveToFirst();
        listView =
            new ListViewRecord(
                cursor.getString(cursor.getColumnIndex("scope")),
                cursor.getString(cursor.getColumnIndex("filter_condition")));
      }
    }
    if (listView != null) {
      return listView;
    }

    throw new NotFoundException();
  }
}
