/*
 * Keeps a Cursor that may be null and counts its rows as items. Binding a row or reading an id
 * first moves the shared cursor to the requested position. swapCursor and changeCursor replace the
 * cursor and refresh the whole list.
 */
package app.ui.adapters;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over the rows of a database cursor: one item per row, bound by
 * moving the cursor to the item's position first.
 */
public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Cursor cursor;

    public CursorRecyclerAdapter(Cursor cursor) {
        this.cursor = cursor;
    }

    /** Binds the row the cursor has been moved to. */
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null cursor, or a position the cursor cannot reach, throws instead of binding whatever
        // row the cursor is on.
        if (cursor == null || !cursor.moveToPosition(position)) {
            throw new IllegalStateException("No cursor row at position " + position);
        }
        onBindViewHolder(holder, cursor);
    }

    /**
     * The row's id, from its _id column (else its first column). The cursor is left on the row:
     * subclasses with stable ids bind the row that this moved to.
     */
    @Override
    public long getItemId(int position) {
        if (cursor == null || !cursor.moveToPosition(position)) {
            return RecyclerView.NO_ID;
        }
        // getColumnIndex gives -1 when there is no _id column, and Math.max turns that into 0, the
        // first column.
        return cursor.getLong(Math.max(cursor.getColumnIndex("_id"), 0));
    }

    @Override
    public int getItemCount() {
        // A closed cursor counts as empty, so the list shows nothing rather than reading from it.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    /** Shows the rows of the new cursor and returns the old one, left open. */
    public Cursor swapCursor(Cursor newCursor) {
        // Returning null for the same cursor keeps changeCursor from closing the cursor that is
        // still shown.
        if (newCursor == cursor) {
            return null;
        }
        Cursor old = cursor;
        cursor = newCursor;
        notifyDataSetChanged();
        return old;
    }

    /** Shows the rows of the new cursor and closes the old one. */
    public void changeCursor(Cursor newCursor) {
        Cursor old = swapCursor(newCursor);
        if (old != null) {
            old.close();
        }
    }
}
