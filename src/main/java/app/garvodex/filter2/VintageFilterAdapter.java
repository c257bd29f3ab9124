/*
 * Lists vintage years, each with a date icon, the year as text and a selection icon. Selection is
 * kept in the wine years of the search held by the listener, which must be a VintageFilterState.
 * Binding reads those years to show or hide the icon, and VintageClickListener changes them and
 * then asks for a rebind of the row.
 */
package app.garvodex.filter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import app.main.wineexplorer.filter.FilterState.VintageFilterState;

import java.util.ArrayList;
import java.util.List;

public class VintageFilterAdapter extends ListItem {

    public interface VintageSelectionListener {}

    /**
     * Years shown, by position. The click listener rebinds a row at the year's index here, and
     * indexOf finds only the first match, so duplicate years would refresh only the first row.
     */
    public List<Integer> years = new ArrayList<>();
    public VintageSelectionListener listener;

    public VintageFilterAdapter(final AdapterConfig config, VintageSelectionListener listener) {
        super(config);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new VintageFilterAdapter.VintageViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        final VintageFilterAdapter.VintageViewHolder viewHolder = (VintageFilterAdapter.VintageViewHolder) holder;
        final Integer year = years.get(position);
        viewHolder.icon.setImageResource(R.drawable.ic_date_28);
        viewHolder.itemView.setOnClickListener(new VintageClickListener(viewHolder, year));
        // The label is the plain decimal year, e.g. 2015 shows as "2015"; the year must not be
        // null, since intValue is called on it.
        viewHolder.label.setText(Integer.toString(year.intValue()));
        if (((VintageFilterState)viewHolder.adapter.listener).search.getWine_years().contains(year)) {
            viewHolder.selectionIcon.setVisibility(View.VISIBLE);
        }else{
            // Set in both branches because the holder may be recycled from a row in the other
            // state.
            viewHolder.selectionIcon.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return years != null ? years.size() : 0;
    }

    // INNER CLASSES

    public class VintageViewHolder extends RecyclerView.ViewHolder {
        // enclosing adapter, reached from the click listener
        public final VintageFilterAdapter adapter = VintageFilterAdapter.this;
        public ImageView icon;
        public TextView label;
        public ImageView selectionIcon;

        public VintageViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_binder_item, parent, false));
            this.icon = (ImageView) itemView.findViewById(R.id.icon);
            this.label = (TextView) itemView.findViewById(R.id.name);
            this.selectionIcon = (ImageView) itemView.findViewById(R.id.selection);
        }
    }
}
