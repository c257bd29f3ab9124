/*
 * Rebuilds a CaseSection for one quick action from three tables, all queried with the quick action
 * name as their only bound argument. Pick list options are read first and grouped by field name.
 * Each labelled field row is then turned into a Field2 by CursorHelper.toField with its option
 * list attached. Finally the CaseLayout row supplies the section's name and label. A missing
 * CaseLayout row raises NotFoundException even when fields and options exist.
 */
package app.cache.cases;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import d.a.a.b.a.model.Field2;
import d.a.a.b.a.model.impl.NamedItem;
import app.database2.SqlHelper;
import app.database2.QueryTask.DatabaseQuery;
import analytics.error.NotFoundException;
import app.casemodel.CaseLayoutOption;
import app.casemodel.CaseSection;
import app.util.AppUtils;
import app.util.cursor.CursorHelper;

/**
 * Implements the query of a {@link CaseSection} from the database via DatabaseQuery.
 */
public class CaseLayoutQuery implements DatabaseQuery {
    /**
     * Key shared by CaseLayout.quickActionName and the case_layout_quick_action_name_fk column of
     * both child tables.
     */
    public final String quickActionName;

    public CaseLayoutQuery(NamedItem namedItem) {
        this.quickActionName = namedItem.name;
    }

    @Override
    public Object run(SQLiteDatabase db) throws Throwable {
        final String quickActionName = this.quickActionName;
        final String sectionQuery =
                AppUtils.newBuilderWith("SELECT * FROM CaseLayout WHERE ")
                        .append(SqlHelper.toPlaceholder("quickActionName"))
                        .toString();
        // Rows with a NULL label are left out of the section, and ordering by _rowid_ returns
        // fields in the order their rows were written.
        final String fieldQuery =
                AppUtils.newBuilderWith("SELECT * FROM CaseLayoutField WHERE ")
                        .append(SqlHelper.toPlaceholder("case_layout_quick_action_name_fk"))
                        .append(" AND ")
                        .append("label IS NOT NULL")
                        .append(" ORDER BY _rowid_")
                        .toString();
        // Options are also ordered by _rowid_, so each field's list keeps the order CaseLayoutSave
        // inserted it in.
        final String optionsQuery =
                AppUtils.appendDecodedAndString(
                        "case_layout_quick_action_name_fk",
                        AppUtils.newBuilderWith("SELECT * FROM CaseLayoutPickListOption WHERE "),
                        " ORDER BY _rowid_");

        // Load Options
        final Map<String, List<CaseLayoutOption>> optionsList = new HashMap<>();
        try (Cursor optionsCursor = SqlHelper.query(db, optionsQuery, quickActionName)) {
            while (optionsCursor.moveToNext()) {
                final String caseLayoutId =
                        optionsCursor.getString(
                                optionsCursor.getColumnIndex("case_layout_field_name_fk"));
                // An option with no field name cannot be attached to any field and is dropped.
                if (null == caseLayoutId) {
                    continue;
                }
                // Example: two option rows for field "Priority" and one for "Status" give a map
                // with two keys whose lists hold two and one options.
                if (!optionsList.containsKey(caseLayoutId)) {
                    optionsList.put(caseLayoutId, new ArrayList<CaseLayoutOption>());
                }
                optionsList
                        .get(caseLayoutId)
                        .add(
                                new CaseLayoutOption(
                                        optionsCursor.getString(
                                                optionsCursor.getColumnIndex("label")),
                                        optionsCursor.getString(
                                                optionsCursor.getColumnIndex("value"))));
            }
        }

        // Load Fields
        final ArrayList<Field2> fields = new ArrayList<>();
        try (Cursor fieldsCursor = SqlHelper.query(db, fieldQuery, quickActionName)) {
            while (fieldsCursor.moveToNext()) {
                // A field with no options gets null from the map rather than an empty list, and
                // that null is what CursorHelper.toField receives.
                fields.add(
                        CursorHelper.toField(
                                fieldsCursor,
                                optionsList.get(
                                        fieldsCursor.getString(
                                                fieldsCursor.getColumnIndex("name")))));
            }
        }

        CaseSection layout = null;
        try (Cursor sectionCursor = SqlHelper.query(db, sectionQuery, quickActionName)) {
            // Only the first row is read; quickActionName is the CaseLayout primary key, so at
            // most one row can match.
            if (sectionCursor.getCount() != 0) {
                sectionCursor.moveToFirst();
                layout =
                        new CaseSection(
                                sectionCursor.getString(
                                        sectionCursor.getColumnIndex("name")),
                                sectionCursor.getString(
                                        sectionCursor.getColumnIndex("label")),
                                fields);
            }
        }

        // Fields and options have already been queried by this point, so a missing layout still
        // costs those two reads.
        if (null == layout) {
            throw new NotFoundException();
        }
        return layout;
    }
}
