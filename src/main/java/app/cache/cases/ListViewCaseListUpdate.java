/*
 * Records the list view id for a case list name by upserting the ListView row matched on
 * case_list_name. The write sets both the id and case_list_name columns. The name comes from the
 * flag's text and the id from the separate argument.
 */
package app.cache.cases;

import net.sqlcipher.database.SQLiteDatabase;

import app.database2.SqlHelper;
import app.database2.TransactionTask.DatabaseWriter;
import d.a.a.b.a.model.impl.FlagItem;
import app.util.AppUtils;

/**
 * Implements the update of the list view id stored for a case list name via DatabaseWriter.
 */
public class ListViewCaseListUpdate implements DatabaseWriter {

    public final String caseListName;
    public final String listId;

    /**
     * casesId is stored in the ListView id column, which is that table's primary key.
     */
    public ListViewCaseListUpdate(FlagItem flag, String casesId) {
        caseListName = flag.text;
        this.listId = casesId;
    }

    @Override
    public void apply(final SQLiteDatabase db) {
        final String caseListName = this.caseListName;
        SqlHelper.upsert(
                db,
                "ListView",
                AppUtils.buildContentValues(
                        "id",
                        listId,
                        "case_list_name",
                        caseListName),
                SqlHelper.toPlaceholder("case_list_name"),
                caseListName);
    }
}
