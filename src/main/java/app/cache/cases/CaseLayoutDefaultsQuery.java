/*
 * Reads the stored default values of one quick action's case layout fields and returns them as a
 * CaseAttributeMap keyed by field name. run selects every CaseLayoutField row whose foreign key
 * equals the quick action name captured at construction. When no row matches, the caller gets a
 * NotFoundException rather than an empty map.
 */
package app.cache.cases;

import android.database.Cursor;

import java.util.AbstractMap;
import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;

import d.a.a.b.a.model.impl.MutableItem;
import app.casemodel.CaseAttributeMap;
import app.database2.SqlHelper;
import app.database2.QueryTask.DatabaseQuery;
import analytics.error.NotFoundException;
import app.util.AppUtils;

/**
 * Implements the query of the case layout default values from the database via DatabaseQuery.
 */
public class CaseLayoutDefaultsQuery implements DatabaseQuery {

    /**
     * Name of the quick action whose fields are read, copied from the item's name when the query
     * is built.
     */
    public final String quickActionName;

    public CaseLayoutDefaultsQuery(MutableItem item) {
        this.quickActionName = item.name;
    }

    @Override
    public Object run(SQLiteDatabase db) throws Throwable {
        final String quickActionName = this.quickActionName;
        final String fieldQuery =
                AppUtils.newBuilderWith("SELECT * FROM CaseLayoutField WHERE ")
                        .append(SqlHelper.toPlaceholder("case_layout_quick_action_name_fk"))
                        .toString();

        final HashMap<String, String> into = new HashMap<>();
        // The quick action name binds to the single placeholder in the WHERE clause;
        // try-with-resources closes the cursor before the map is wrapped.
        try (Cursor cursor = SqlHelper.query(db, fieldQuery, quickActionName);) {
            while (cursor.moveToNext()) {
                final AbstractMap.SimpleEntry<String, String> entry =
                        new AbstractMap.SimpleEntry<>(
                                cursor.getString(cursor.getColumnIndex("name")),
                                cursor.getString(
                                        cursor.getColumnIndex("default_value")));
                // A field name seen twice keeps the later row's default, and a NULL default_value
                // is stored as a null map value.
                into.put(entry.getKey(), entry.getValue());
            }
        }
        final CaseAttributeMap attributes = new CaseAttributeMap(into);
        // The map is wrapped first, but the wrapper never reaches the caller when no rows matched.
        if (into.isEmpty()) {
            throw new NotFoundException();
        }
        return attributes;
    }
}
