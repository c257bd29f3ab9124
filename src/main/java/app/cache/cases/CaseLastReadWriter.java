/*
 * Records when one case was last read by writing its id and last_read_on, converted by
 * CursorHelper.toMillis, into the CaseRecord row matched by id.
 */
package app.cache.cases;

import android.content.ContentValues;

import java.util.Date;

import net.sqlcipher.database.SQLiteDatabase;

import app.database2.SqlHelper;
import app.database2.TransactionTask.DatabaseWriter;
import app.util.cursor.CursorHelper;

public class CaseLastReadWriter implements DatabaseWriter {

  public final String caseId;
  public final Date lastReadOn;

  public CaseLastReadWriter(String caseId, Date lastReadOn) {
    this.caseId = caseId;
    this.lastReadOn = lastReadOn;
  }

  @Override
  public void apply(SQLiteDatabase db) {

    String caseId = this.caseId;
    Date lastReadOn = this.lastReadOn;
    ContentValues values = new ContentValues();
    values.put("id", caseId);
    // CaseLastReadQuery reads the stored number back with new Date(long), so toMillis must yield
    // milliseconds since the epoch for the round trip to hold.
    values.put("last_read_on", CursorHelper.toMillis(lastReadOn));
    String tableName = "CaseRecord";
    String whereClause = SqlHelper.toPlaceholder("id");
    String[] whereArgs = new String[] {caseId};
    SqlHelper.upsert(db, tableName, values, whereClause, whereArgs);
  }
}
