/*
 * Fetches the ListView label for the case list named by a FlagItem's text, mirroring the id lookup
 * in the same package but reading the label column. run queries by case_list_name, takes the first
 * row, closes the cursor on both the normal and the failure path, and throws NotFoundException
 * when no row matches or the label is null or empty.
 */
package app.cache.cases;

import android.database.Cursor;

import app.database2.SqlHelper;
import app.database2.QueryTask.DatabaseQuery;
import d.a.a.b.a.model.impl.FlagItem;
import analytics.error.NotFoundException;
import app.util.AppUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class CaseListLabelQuery implements DatabaseQuery {
    public final String name;

    public CaseListLabelQuery(FlagItem item) {
        this.name = item.text;
    }

    @Override
    public Object run(SQLiteDatabase db) throws Throwable {
        String caseListName = this.name;
        StringBuilder queryBuilder = AppUtils.newBuilderWith("SELECT label FROM ListView WHERE ");
        String sqlSelect = AppUtils.appendDecodedAndString("case_list_name", queryBuilder, ";");
        // The name goes to SqlHelper.query as an argument, separate from the SQL text.
        Cursor cursor = SqlHelper.query(db, sqlSelect, caseListName);
        String casesLabel;
        try {
            if (cursor.getCount() == 0) {
                casesLabel = null;
            } else {
                cursor.moveToFirst();
                casesLabel = cursor.getString(cursor.getColumnIndex("label"));
            }
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable suppressed) {
                        error.addSuppressed(suppressed);
                    }
                }
            }
        }
        cursor.close();
        // A row whose label is null or empty is treated the same as no row at all.
        if (casesLabel == null || casesLabel.isEmpty()) {
            throw new NotFoundException();
        }
        return casesLabel;
    }
}
