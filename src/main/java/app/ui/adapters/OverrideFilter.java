/*
 * Filters the override-tweaks list by a search string and hands the result to the adapter as a
 * DiffUtil diff. As with any Android Filter, performFiltering runs off the main thread and
 * publishResults runs on it.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.DiffUtil;
import android.text.TextUtils;
import android.widget.Filter;

import app.vintage.FeatureFlag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OverrideFilter extends Filter {
    public final OverrideTweaksAdapter adapter;

    public OverrideFilter(OverrideTweaksAdapter overrideTweaksAdapter) {
        this.adapter = overrideTweaksAdapter;
    }

    public FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // A null or empty constraint shows every flag, in the sorted order the adapter constructor
        // left allItems in.
        if (TextUtils.isEmpty(constraint)) {
            filterResults.values = Arrays.asList(this.adapter.allItems);
            filterResults.count = this.adapter.allItems.length;
        } else {
            ArrayList matches = new ArrayList();
            FeatureFlag[] allItems = this.adapter.allItems;
            int length = allItems.length;
            FeatureFlag featureFlag;
            for (int i = 0; i < length; i++) {
                featureFlag = allItems[i];
                // Matching is a case-insensitive substring test on the flag's toString; for
                // example, "cart" matches a flag named SHOW_CART.
                if (featureFlag.toString().toLowerCase().contains(constraint.toString().toLowerCase())) {
                    matches.add(featureFlag);
                }
            }
            filterResults.values = matches;
            filterResults.count = matches.size();
        }
        return filterResults;
    }

    public void publishResults(CharSequence constraint, FilterResults filterResults) {
        final OverrideTweaksAdapter overrideTweaksAdapter = this.adapter;
        List newItems = (List) filterResults.values;
        final List<FeatureFlag> oldItems = overrideTweaksAdapter.filteredItems;
        // filteredItems is replaced before dispatch, so positions the adapter binds during
        // dispatch index the new list; detectMoves is true.
        overrideTweaksAdapter.filteredItems = newItems;
        DiffUtil.calculateDiff(new WineDiffCallback(overrideTweaksAdapter, oldItems, newItems), true).dispatchUpdatesTo(overrideTweaksAdapter);
    }
}
