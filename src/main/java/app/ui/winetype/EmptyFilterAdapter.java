/*
 * Section that shows one text row, using the filter_empty_item layout, for each string resource id
 * in values; addValue appends an id and refreshes the section.
 */
package app.ui.winetype;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import soltator.web.app.R;

public class EmptyFilterAdapter extends ListItem {
    /**
     * String resource ids, one row each, in insertion order; a duplicate id gives a repeated row.
     */
    public List<Integer> values = new ArrayList<>();

    public EmptyFilterAdapter(AdapterConfig config) {
        super(config);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmptyFilterViewHolder emptyFilterViewHolder = (EmptyFilterViewHolder) holder;
        int data = values.get(position);

        // The int goes to setText's resource-id overload, so each value must be a valid string
        // resource or the lookup throws.
        emptyFilterViewHolder.titleText.setText(data);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EmptyFilterViewHolder(parent);
    }

    public void addValue(int value) {
        values.add(value);
        // Refreshes the whole section rather than reporting the one inserted row.
        notifyDataSetChanged();
    }

    public static class EmptyFilterViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;

        public EmptyFilterViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_empty_item, parent, false));
            titleText = (TextView) itemView.findViewById(R.id.text_view_empty_filter);
        }
    }
}
