/*
 * Handles taps on a wine type item. A tap is refused when the adapter's selectedTypes is
 * non-empty, does not contain this type's number, and the item is not already selected. In that
 * case the item stays as it is and a FilterGroup event is posted on the default EventBus, carrying
 * the TYPES and STYLES exclusions and the item's position. Otherwise the item's selected flag
 * flips, the holder is restyled to match binding, and a FilterSectionFooter event is posted.
 */
package app.garvodex.filter;

import android.view.View;

import soltator.web.app.R;

import java.util.Objects;

import app.core.filters.FilterExclusion;
import garvodex.filter.FilterGroup;
import garvodex.filter.FilterSectionFooter;
import app.wine.filter.SelectableWineType;

public class WineTypeClickListener implements View.OnClickListener {

    public final WineTypeAdapter adapter;
    public final SelectableWineType wineType;
    public final WineTypeAdapter.WineTypeViewHolder holder;

    public WineTypeClickListener(WineTypeAdapter adapter, SelectableWineType wineType, WineTypeAdapter.WineTypeViewHolder holder) {
        this.adapter = adapter;
        this.wineType = wineType;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        // Because of short-circuiting, number() is called only when selectedTypes is non-empty.
        // Deselecting is never refused. For example, with selectedTypes [1], an unselected type
        // numbered 2 is refused, but the same type can be turned off once selected.
        if ((!adapter.selectedTypes.isEmpty() && !adapter.selectedTypes.contains(wineType.wineType.number())) && !wineType.selected) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new FilterGroup(FilterExclusion.TYPES, holder.getAdapterPosition(), FilterExclusion.STYLES));
        } else {
            // The views are updated directly instead of notifying the adapter, so these settings
            // must match what onBindViewHolder draws for the same flag.
            if (wineType.selected) {
                holder.itemView.setBackgroundResource(R.drawable.toggle);
                wineType.selected = false;
                holder.imageView.setSelected(false);
                holder.checkedTextView.setChecked(false);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.toggle_active);
                wineType.selected = true;
                holder.imageView.setSelected(true);
                holder.checkedTextView.setChecked(true);
            }
            Objects.requireNonNull(adapter);
            org.greenrobot.eventbus.EventBus.getDefault().post(new FilterSectionFooter());
        }
    }
}
