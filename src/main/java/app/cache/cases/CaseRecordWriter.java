/*
 * Stores one full case: the CaseRecord row with all of its scalar columns, then one
 * CaseCustomField row per entry of the record's custom field map. Both writes go through
 * SqlHelper.upsert; the record is matched by case id and each custom field by case id and key.
 */
package app.cache.cases;

import android.content.ContentValues;

import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import app.database2.SqlHelper;
import app.database2.TransactionTask.DatabaseWriter;
import d.a.a.b.a.model.CaseRecord;
import d.a.a.b.a.model.impl.TitledItem;
import app.util.AppUtils;
import app.util.cursor.CursorHelper;

public class CaseRecordWriter implements DatabaseWriter {

  public final String caseId;
  public final CaseRecord caseRecord;

  public CaseRecordWriter(TitledItem caseInfo, CaseRecord caseRecord) {
    // The case id is taken from the title of the passed item, not from the record itself.
    this.caseId = caseInfo.title;
    this.caseRecord = caseRecord;
  }

  @Override
  public void apply(SQLiteDatabase db) {

    String caseId = this.caseId;
    CaseRecord caseRecord = this.caseRecord;
    ContentValues values = new ContentValues();

    values.put("id", caseId);
    values.put("is_deleted", caseRecord.isDeleted());
    values.put("case_number", caseRecord.getCaseNumber());
    values.put("contact_id", caseRecord.getContactId());
    values.put("asset_id", caseRecord.getAssetId());
    values.put("feed_item_id", caseRecord.getFeedItemId());
    values.put("source_id", caseRecord.getSourceId());
    values.put("community_id", caseRecord.getCommunityId());
    values.put("supplied_name", caseRecord.getSuppliedName());
    values.put("supplied_email", caseRecord.getSuppliedEmail());
    values.put("type", caseRecord.getType());
    values.put("record_type_id", caseRecord.getRecordTypeId());
    values.put("status", caseRecord.getStatus());
    values.put("reason", caseRecord.getReason());
    values.put("subject", caseRecord.getSubject());
    values.put("priority", caseRecord.getPriority());
    values.put("description", caseRecord.getDescription());
    values.put("is_closed", caseRecord.isClosed());
    // Every date is stored as the number CursorHelper.toMillis returns, and CaseListQuery sorts
    // cases by the last_modified_on one.
    values.put("closed_on", CursorHelper.toMillis(caseRecord.getClosedOn()));
    values.put("is_escalated", caseRecord.isEscalated());
    values.put("has_comments_unread_by_owner", caseRecord.hasCommentsUnreadByOwner());
    values.put("has_self_service_comments", caseRecord.hasSelfServiceComments());
    values.put("owner_id", caseRecord.getOwnerId());
    values.put("created_on", CursorHelper.toMillis(caseRecord.getCreatedOn()));
    values.put("created_by", caseRecord.getCreatedBy());
    values.put("last_modified_on", CursorHelper.toMillis(caseRecord.getLastModifiedOn()));
    values.put("last_modified_by", caseRecord.getLastModifiedBy());
    values.put("last_viewed_on", CursorHelper.toMillis(caseRecord.getLastViewedOn()));
    values.put("last_referenced_on", CursorHelper.toMillis(caseRecord.getLastReferencedOn()));
    values.put("creator_full_photo_url", caseRecord.getCreatorFullPhotoUrl());
    values.put("creator_small_photo_url", caseRecord.getCreatorSmallPhotoUrl());
    values.put("creator_name", caseRecord.getCreatorName());

    String tableName = "CaseRecord";
    String whereClause = SqlHelper.toPlaceholder("id");
    String[] whereArgs = new String[] {caseId};
    // The CaseRecord row is written before its custom fields, whose case_id_fk references
    // CaseRecord.id.
    SqlHelper.upsert(
        db,
        tableName,
        values,
        whereClause,
        whereArgs);

    // Each entry is written under its own case id and key pair, the primary key of
    // CaseCustomField. Keys missing from the map are not touched here, so rows stored for them
    // earlier stay in the table.
    for (Map.Entry<String, String> customField : caseRecord.getCustomFields().entrySet()) {
      String key = customField.getKey();
      String value = customField.getValue();
      ContentValues customValues = AppUtils.buildContentValues("case_id_fk", caseId, "key", key);
      // A null map value goes in as null, which the nullable value column accepts.
      customValues.put("value", value);

      String customTableName = "CaseCustomField";
      String customWhereClause =
          SqlHelper.toPlaceholder("case_id_fk") + " AND " + SqlHelper.toPlaceholder("key");
      String[] customWhereArgs = new String[] {caseId, key};
      SqlHelper.upsert(
          db,
          customTableName,
          customValues,
          customWhereClause,
          customWhereArgs);
    }
  }
}
