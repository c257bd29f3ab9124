/*
 * Stores a display label for a case list name by upserting the ListView row matched on
 * case_list_name. Only label and case_list_name are written, so the row's id and filter columns
 * are not part of this write.
 */
package app.cache.cases;

import net.sqlcipher.database.SQLiteDatabase;

import app.database2.SqlHelper;
import app.database2.TransactionTask.DatabaseWriter;
import d.a.a.b.a.model.impl.FlagItem;
import app.util.AppUtils;

/**
 * Implements the update of the label stored for a case list name via DatabaseWriter.
 */
public class ListViewLabelUpdate implements DatabaseWriter {

    public final String caseListName;
    public final String label;

    /**
     * The case list name comes from the flag's text, the same source that ListViewCaseListUpdate
     * uses.
     */
    public ListViewLabelUpdate(FlagItem flag, String label) {
        this.caseListName = flag.text;
        this.label = label;
    }

    @Override
    public void apply(final SQLiteDatabase db) {
        final String caseListName = this.caseListName;
        SqlHelper.upsert(
                db,
                "ListView",
                AppUtils.buildContentValues(
                        "label", label, "case_list_name", caseListName),
                SqlHelper.toPlaceholder("case_list_name"),
                caseListName);
    }
}
