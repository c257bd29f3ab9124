/*
 * Renders one "show all" row per filter type and makes each tap open that filter's picker. For a
 * given explore source, the constructor builds the same titles list as FilterHeaderAdapter, then
 * stores the listener. onBindViewHolder attaches a FilterItemClickListener carrying the row's
 * type, and that listener reaches this listener back through the holder's adapter field.
 */
package app.garvodex.filter2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import app.main.explore.ExploreSource;

import java.util.ArrayList;
import java.util.List;

public class FilterTypeAdapter extends ListItem {

    public interface FilterAdapterListener{}

    public FilterTypeAdapter(final AdapterConfig config, ExploreSource exploreSource, FilterAdapterListener listener) {
        super(config);
        // Although items is declared below, field initializers run right after super(config), so
        // the list already exists when these adds happen.
        if(!ExploreSource.STYLE.equals(exploreSource)) {
            items.add(R.string.filter_header_regional_style);
        }
        if(!ExploreSource.FOOD.equals(exploreSource)) {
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
        // The click listener casts this to SearchFilterState, so taps only work if the listener
        // passed in is one.
        this.listener = listener;
    }

    public List<Integer> items = new ArrayList<>();
    public FilterAdapterListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new ShowAllViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        final ShowAllViewHolder viewHolder = (ShowAllViewHolder) holder;
        final int type = items.get(position).intValue();
        // A new listener is set on every bind, so a recycled row always carries the type of its
        // current position.
        viewHolder.itemView.setOnClickListener(new FilterItemClickListener(viewHolder, type));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    // INNER CLASSES

    public class ShowAllViewHolder extends RecyclerView.ViewHolder {
        // enclosing adapter, reached from the click listener
        public final FilterTypeAdapter adapter = FilterTypeAdapter.this;

        public ShowAllViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.show_all_filter, parent, false));
        }
    }

}
