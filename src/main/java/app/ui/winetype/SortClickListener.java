/*
 * Handles a tap on a sort row. It moves the adapter's selection to this row, rebinds the row that
 * was selected before, and copies the new index into the owning FilterSortAdapter's sortingType.
 */
package app.ui.winetype;

import android.view.View;

public class SortClickListener implements View.OnClickListener {
    public final SortAdapter.SortViewHolder holder;
    public final int position;
    public final String label;

    public SortClickListener(SortAdapter.SortViewHolder holder, int position, String label) {
        this.holder = holder;
        this.position = position;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // Flips this row's check mark at once, because only the previously selected row is rebound
        // below.
        holder.sortTypeText.setChecked(!holder.sortTypeText.isChecked());

        SortAdapter adapter = holder.getAdapter();
        Integer deselectPosition = adapter.selectedPosition != null ? adapter.selectedPosition : null;
        adapter.selectedPosition = position;

        // Rebinding the old row lets onBindViewHolder uncheck it, since selectedPosition no longer
        // matches. The listener is then cast to FilterSortAdapter, so any other listener type
        // throws ClassCastException.
        if (deselectPosition != null) {
            adapter.notifyItemChanged(deselectPosition);
        }

        ((FilterSortAdapter) adapter.listener).sortingType = adapter.selectedPosition;
    }
}
