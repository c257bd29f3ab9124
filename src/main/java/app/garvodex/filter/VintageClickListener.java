/*
 * Toggles one year in the hosting activity's selectedYears when its row is tapped: a year already
 * present is removed, any other year is added. The row is then rebound so VintageAdapter redraws
 * its selection mark from the updated collection.
 */
package app.garvodex.filter;

import android.view.View;

import app.garvodex.viewholder.FilterItemViewHolder;

import com.soltator.garvodex.activities.FilterSelectVintageActivity;

public class VintageClickListener implements View.OnClickListener {

    public final Integer vintage;
    public final VintageAdapter adapter;
    public final FilterItemViewHolder holder;

    public VintageClickListener(VintageAdapter adapter, Integer vintage, FilterItemViewHolder holder) {
        this.vintage = vintage;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        FilterSelectVintageActivity.VintageSelectionListener listenerImpl = (FilterSelectVintageActivity.VintageSelectionListener) adapter.listener;

        if (listenerImpl.activity.selectedYears.contains(vintage)) {
            // vintage is typed Integer, so on a List this resolves to remove(Object) and removes
            // the year value, not the element at that index.
            listenerImpl.activity.selectedYears.remove(vintage);
        } else {
            listenerImpl.activity.selectedYears.add(vintage);
        }
        // The position is read at click time, so the correct row is refreshed even if items
        // shifted after binding.
        this.adapter.notifyItemChanged(this.holder.getAdapterPosition());
    }

}
