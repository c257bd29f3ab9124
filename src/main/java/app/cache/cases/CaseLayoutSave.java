/*
 * Writes a whole case layout for one quick action: the CaseLayout row, its fields and each field's
 * pick list options. The layout row is upserted on the quick action name. All field rows for that
 * name are then deleted and rewritten from the FieldSection. Each field's options are deleted and
 * re-inserted in turn. Rows are written in getFields() and getOptions() order, which is the
 * _rowid_ order CaseLayoutQuery sorts by.
 */
package app.cache.cases;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

import d.a.a.b.a.model.Field2;
import d.a.a.b.a.model.FieldSection;
import d.a.a.b.a.model.Option2;
import d.a.a.b.a.model.impl.NamedItem;
import app.database2.SqlHelper;
import app.database2.TransactionTask.DatabaseWriter;
import app.util.AppUtils;

/**
 * Implements the save of a {@link FieldSection case layout data} to the database via DatabaseWriter.
 */
public class CaseLayoutSave implements DatabaseWriter {

    public final String quickActionName;
    public final FieldSection layout;

    public CaseLayoutSave(NamedItem item, FieldSection detail) {
        quickActionName = item.name;
        layout = detail;
    }

    @Override
    public void apply(final SQLiteDatabase db) {
        String quickActionName = this.quickActionName;
        FieldSection layout = this.layout;

        // Only name and label are written besides the key; cached_on is not set here.
        final ContentValues values = new ContentValues();
        values.put("quickActionName", quickActionName);
        values.put("name", layout.getName());
        values.put("label", layout.getLabel());
        SqlHelper.upsert(
                db,
                "CaseLayout",
                values,
                SqlHelper.toPlaceholder("quickActionName"),
                quickActionName);

        // Fields and their pick list options are replaced
        db.delete(
                "CaseLayoutField",
                SqlHelper.toPlaceholder("case_layout_quick_action_name_fk"),
                new String[]{quickActionName});
        // After the delete above, the field rows come only from getFields(), and each
        // default_value becomes field.getValue(), replacing any defaults that
        // CaseLayoutDefaultsSave stored.
        for (Field2 field : layout.getFields()) {
            final ContentValues fieldValues = new ContentValues();
            fieldValues.put("case_layout_quick_action_name_fk", quickActionName);
            fieldValues.put("name", field.getName());
            fieldValues.put("label", field.getLabel());
            fieldValues.put("type", field.getType().label);
            // ContentValues stores Boolean values in SQLite as the integers 1 and 0.
            fieldValues.put("is_required", Boolean.valueOf(field.isRequired()));
            fieldValues.put("is_read_only", Boolean.valueOf(field.isReadOnly()));
            fieldValues.put("is_hidden", Boolean.valueOf(field.isHidden()));
            fieldValues.put("max_length", Integer.valueOf(field.getLength()));
            fieldValues.put("default_value", field.getValue());
            SqlHelper.upsert(
                    db,
                    "CaseLayoutField",
                    fieldValues,
                    SqlHelper.toPlaceholder("case_layout_quick_action_name_fk")
                            + " AND "
                            + SqlHelper.toPlaceholder("name"),
                    quickActionName,
                    field.getName());

            // This field's options are cleared before inserting, so saving the same layout twice
            // does not duplicate them.
            db.delete(
                    "CaseLayoutPickListOption",
                    SqlHelper.toPlaceholder("case_layout_quick_action_name_fk")
                            + " AND "
                            + SqlHelper.toPlaceholder("case_layout_field_name_fk"),
                    new String[]{quickActionName, field.getName()});
            for (Option2 option : field.getOptions()) {
                final ContentValues optionValues =
                        AppUtils.buildContentValues(
                                "case_layout_quick_action_name_fk",
                                quickActionName,
                                "case_layout_field_name_fk",
                                field.getName());
                optionValues.put("label", option.getLabel());
                optionValues.put("value", option.getValue());
                // A plain insert is used, so the row order here is the _rowid_ order
                // CaseLayoutQuery returns options in.
                db.insert("CaseLayoutPickListOption", null, optionValues);
            }
        }
    }
}
