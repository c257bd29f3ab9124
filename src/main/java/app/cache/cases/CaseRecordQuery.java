/*
 * Loads one cached case by id, combining its CaseRecord row with the CaseCustomField key/value
 * rows that point at it. Custom fields are read first into a map. The record row is then converted
 * by CursorHelper.toRecord together with that map. If no record row exists, NotFoundException is
 * thrown even when custom fields were found.
 */
package app.cache.cases;

import android.database.Cursor;

import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;

import d.a.a.b.a.model.CaseRecord;
import d.a.a.b.a.model.impl.TitledItem;
import app.database2.SqlHelper;
import app.database2.QueryTask.DatabaseQuery;
import analytics.error.NotFoundException;
import app.util.AppUtils;
import app.util.cursor.CursorHelper;

/**
 * Implements the query of a {@link CaseRecord case} from the database via DatabaseQuery.
 */
public class CaseRecordQuery implements DatabaseQuery {
    /**
     * Case id, taken from the item's title; it matches CaseRecord.id and
     * CaseCustomField.case_id_fk.
     */
    public final String caseId;

    public CaseRecordQuery(TitledItem titledItem) {
        this.caseId = titledItem.title;
    }

    @Override
    public Object run(SQLiteDatabase db) throws Throwable {
        final String caseId = this.caseId;
        final String caseRecordQuery =
                AppUtils.appendDecodedAndString(
                        "id",
                        AppUtils.newBuilderWith("SELECT * FROM CaseRecord WHERE "),
                        ";");
        final String caseCustomFieldsQuery =
                AppUtils.appendDecodedAndString(
                        "case_id_fk",
                        AppUtils.newBuilderWith("SELECT * FROM CaseCustomField WHERE "),
                        ";");

        // Load custom field maps
        HashMap<String, String> customFields = new HashMap<>();
        // Each query binds the case id as its only argument.
        try (Cursor customFieldsCursor = SqlHelper.query(db, caseCustomFieldsQuery, caseId)) {
            while (customFieldsCursor.moveToNext()) {
                // A key stored twice keeps the value of the later row.
                customFields.put(
                        customFieldsCursor.getString(
                                customFieldsCursor.getColumnIndex("key")),
                        customFieldsCursor.getString(
                                customFieldsCursor.getColumnIndex("value")));
            }
        }

        // Load Case
        CaseRecord into = null;
        try (Cursor cursor = SqlHelper.query(db, caseRecordQuery, caseId)) {
            // id is the CaseRecord primary key, so at most one row matches and the first is the
            // only one.
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                into = CursorHelper.toRecord(cursor, caseId, customFields);
            }
        }
        if (null == into) {
            throw new NotFoundException();
        }
        return into;
    }
}
