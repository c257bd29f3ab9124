/*
 * Saves a list view's filter into the ListView row with the given id, upserting on id. The id
 * comes from the note item's text. The Pair2 is split so that its value is stored as scope and its
 * key as filter_condition. Anything reading these columns back must use the same mapping.
 */
package app.cache.cases;

import android.content.ContentValues;

import app.database2.SqlHelper;
import app.database2.TransactionTask.DatabaseWriter;
import d.a.a.b.a.model.Pair2;
import d.a.a.b.a.model.impl.NoteItem;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Implements the save of a {@link Pair2 case list view filter} to the database via DatabaseWriter.
 */
public class ListViewSave implements DatabaseWriter {

    public final String listId;
    public final Pair2 filter;

    public ListViewSave(NoteItem noteItem, Pair2 filter) {
        this.listId = noteItem.text;
        this.filter = filter;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        final ContentValues values = new ContentValues();
        values.put("id", listId);
        values.put("scope", filter.getValue());
        values.put("filter_condition", filter.getKey());
        // The row's label and case_list_name are not among the values, so this write leaves them
        // out.
        SqlHelper.upsert(
                db,
                "ListView",
                values,
                SqlHelper.toPlaceholder("id"),
                listId);
    }
}
