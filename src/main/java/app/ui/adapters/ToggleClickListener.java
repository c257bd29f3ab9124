/*
 * Flips a filter key between exclusive and inclusive when tapped, restyles its row through the
 * adapter and then reports the key to the adapter's listener. The key object itself is mutated, so
 * any other code holding that key sees the new state.
 */
package app.ui.adapters;

import android.view.View;

import app.explorer.FilterKey;

public final class ToggleClickListener implements View.OnClickListener {
    public final FilterAdapter adapter;
    public final FilterKey filterKey;
    public final FilterAdapter.FilterViewHolder holder;

    public ToggleClickListener(FilterAdapter filterAdapter, FilterKey filterKey, FilterAdapter.FilterViewHolder filterViewHolder) {
        this.adapter = filterAdapter;
        this.filterKey = filterKey;
        this.holder = filterViewHolder;
    }

    public final void onClick(View view) {
        FilterAdapter filterAdapter = this.adapter;
        FilterKey filterKey = this.filterKey;
        FilterAdapter.FilterViewHolder filterViewHolder = this.holder;
        filterKey.exclusive = !filterKey.exclusive;
        filterAdapter.applySelectionStyle(filterViewHolder, filterKey);
        filterAdapter.listener.onFilterClicked(filterKey);
    }
}
