/*
 * Writes a set of default values into the CaseLayoutField rows of one quick action, one upsert per
 * attribute entry. Each row is matched on the pair of quick action name and field name and gets
 * default_value set. These are the same columns that CaseLayoutDefaultsQuery reads back. Fields
 * absent from the attribute map are left as they are, because nothing is deleted here.
 */
package app.cache.cases;

import android.content.ContentValues;

import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import d.a.a.b.a.model.Attributes;
import d.a.a.b.a.model.impl.MutableItem;
import app.database2.SqlHelper;
import app.database2.TransactionTask.DatabaseWriter;
import app.util.AppUtils;

/**
 * Implements the save of the case layout default values to the database via DatabaseWriter.
 */
public class CaseLayoutDefaultsSave implements DatabaseWriter {

    public final String quickActionName;
    public final Attributes defaults;

    public CaseLayoutDefaultsSave(MutableItem item, Attributes defaults) {
        quickActionName = item.name;
        this.defaults = defaults;
    }

    @Override
    public void apply(final SQLiteDatabase db) {
        final String quickActionName = this.quickActionName;
        // The map from defaults.getMap() drives the loop, so an empty map writes nothing.
        for (Map.Entry<String, String> defaultValueEntry : defaults.getMap().entrySet()) {
            final String fieldName = defaultValueEntry.getKey();
            final String defaultValue = defaultValueEntry.getValue();
            // Both key columns are written as values too, so a row created by the upsert carries
            // its quick action and field name.
            final ContentValues fieldValues =
                    AppUtils.buildContentValues(
                            "case_layout_quick_action_name_fk",
                            quickActionName,
                            "name",
                            fieldName);
            fieldValues.put("default_value", defaultValue);
            // The two WHERE arguments must follow the placeholder order: quick action name first,
            // field name second.
            SqlHelper.upsert(
                    db,
                    "CaseLayoutField",
                    fieldValues,
                    SqlHelper.toPlaceholder("case_layout_quick_action_name_fk")
                            + " AND "
                            + SqlHelper.toPlaceholder("name"),
                    quickActionName,
                    fieldName);
        }
    }
}
