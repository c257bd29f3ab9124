/*
 * Sets the is_hidden flag of one CaseRecord row matched by id through SqlHelper.upsert, putting
 * the id in the values as well as in the where clause; CaseHiddenQuery reads the flag back.
 */
package app.cache.cases;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

import app.database2.SqlHelper;
import app.database2.TransactionTask.DatabaseWriter;

public class CaseHiddenWriter implements DatabaseWriter {

  public final String caseId;
  public final boolean hidden;

  public CaseHiddenWriter(String caseId, boolean hidden) {
    this.caseId = caseId;
    this.hidden = hidden;
  }

  @Override
  public void apply(SQLiteDatabase db) {

    String caseId = this.caseId;
    boolean isHidden = this.hidden;
    // Only id and is_hidden are put, so the record's other columns are left out of this write.
    ContentValues values = new ContentValues();
    values.put("id", caseId);
    values.put("is_hidden", isHidden);
    String tableName = "CaseRecord";
    String whereClause = SqlHelper.toPlaceholder("id");
    String[] whereArgs = new String[] {caseId};
    SqlHelper.upsert(db, tableName, values, whereClause, whereArgs);
  }
}
