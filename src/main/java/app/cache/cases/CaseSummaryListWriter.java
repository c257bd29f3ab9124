/*
 * Writes a list of case summaries into CaseRecord, one row per attachment matched by id. Only the
 * summary columns are filled: case number, subject, dates, and the read and hidden flags.
 */
package app.cache.cases;

import android.content.ContentValues;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import app.casemodel.CaseKey;
import app.database2.SqlHelper;
import app.database2.TransactionTask.DatabaseWriter;
import d.a.a.b.a.model.Attachment;
import d.a.a.b.a.model.EmptyMarker;
import app.util.cursor.CursorHelper;

public class CaseSummaryListWriter implements DatabaseWriter {

  public final List<Attachment> records;

  public CaseSummaryListWriter(List<Attachment> fieldList) {
    this.records = fieldList;
  }

  @Override
  public void apply(SQLiteDatabase db) {

    for (Attachment attachment : this.records) {
      ContentValues values = new ContentValues();
      values.put("id", attachment.getId());
      values.put("case_number", attachment.getBody());
      values.put("subject", attachment.getName());
      values.put("created_on", CursorHelper.toMillis(attachment.getCreated()));
      values.put("last_modified_on", CursorHelper.toMillis(attachment.getModified()));
      // is_read is the inverse of the lock flag, so a locked attachment is stored as unread.
      values.put("is_read", !attachment.isLocked());
      values.put("is_hidden", attachment.isHidden());

      EmptyMarker parentMarker = attachment.getParent();
      if (parentMarker != null) {
        // The parent is cast to CaseKey, so any other non-null parent type throws
        // ClassCastException and stops the loop. The key's id goes to body and its type to
        // created_by.
        CaseKey caseKey = (CaseKey) parentMarker;
        values.put("body", caseKey.id);
        values.put("created_by", caseKey.type);
      }

      String tableName = "CaseRecord";
      String whereClause = SqlHelper.toPlaceholder("id");
      String[] whereArgs = new String[] {attachment.getId()};
      SqlHelper.upsert(
          db,
          tableName,
          values,
          whereClause,
          whereArgs);
    }
  }
}
