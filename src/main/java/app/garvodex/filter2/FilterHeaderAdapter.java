/*
 * Supplies the title rows for the filter list, each a string resource id shown in a TextView. The
 * constructor builds the items list once from the explore source, and onBindViewHolder sets each
 * row's title from that list by position.
 */
package app.garvodex.filter2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import app.main.explore.ExploreSource;

import java.util.ArrayList;
import java.util.List;

public class FilterHeaderAdapter extends ListItem {

    public List<Integer> items = new ArrayList<>();

    public FilterHeaderAdapter(final AdapterConfig config, ExploreSource exploreSource) {
        super(config);
        // equals is called on the constant, so a null source passes both checks and yields all
        // five rows; for example, FOOD drops only the food pairing title, leaving regional style,
        // grape, country and vintage.
        if (!ExploreSource.STYLE.equals(exploreSource)) {
            items.add(R.string.filter_header_regional_style);
        }
        if (!ExploreSource.FOOD.equals(exploreSource)) {
            items.add(R.string.food_pairing);
        }
        Integer[] staticItems = new Integer[]{
                R.string.filter_grape,
                R.string.country,
                R.string.filter_vintage
        };
        for (int type : staticItems) {
            items.add(type);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new HeaderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        final HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        final int titleRes = items.get(position).intValue();
        viewHolder.titleView.setText(titleRes);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    // INNER CLASSES

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public HeaderViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wine_filter_header, parent, false));
            // The inflated layout root is itself used as the TextView, so wine_filter_header needs
            // a TextView at its root or this cast fails.
            titleView = (TextView) itemView;
        }

    }

}
