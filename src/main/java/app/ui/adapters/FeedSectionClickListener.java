/*
 * Expands a collapsed feed section on tap. It first reloads the list controller from the start if
 * the controller was flagged dirty, then marks the section expanded and announces the rows past
 * the first three as inserted.
 */
package app.ui.adapters;

import android.view.View;

import app.review.binder.SelectableBinder;
import app.lists.ListController;

public final class FeedSectionClickListener implements View.OnClickListener {
    public final ListController source;
    public final SelectableBinder section;

    @Override
    public final void onClick(View view) {
        ListController source = this.source;
        SelectableBinder section = this.section;
        // getAndSet clears the flag in the same step, so one dirty marking causes at most one
        // reload.
        if (source.dirty.getAndSet(false)) {
            source.reloadFrom(0);
        }
        section.expanded = true;
        // Rows from index 3 onward are new; e.g. 10 items inserts 7 rows starting at position 3.
        int size = section.getItemCount() - 3;
        section.notifyItemRangeInserted(3, size);
    }

    public FeedSectionClickListener(ListController listController, SelectableBinder selectableBinder) {
        this.source = listController;
        this.section = selectableBinder;
    }
}
