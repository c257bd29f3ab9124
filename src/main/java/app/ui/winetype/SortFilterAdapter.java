/*
 * Section of sort title rows, each showing, through the sort_filter_title layout, the string
 * resource id stored at its position in values.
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

public class SortFilterAdapter extends ListItem {

    /**
     * String resource ids, one row each; nothing here adds to it or notifies, so code that changes
     * the list must also notify for the rows to update.
     */
    public List<Integer> values = new ArrayList<>();

    public SortFilterAdapter(AdapterConfig config) {
        super(config);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SortViewHolder hold = (SortViewHolder) holder;
        int data = values.get(position);

        // Uses setText's resource-id overload, so each value must be a string resource id.
        hold.titleText.setText(data);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SortViewHolder(parent);
    }

    public static class SortViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;

        public SortViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.sort_filter_title, parent, false));
            titleText = (TextView) itemView.findViewById(R.id.sort_filter_title);
        }

    }
}
