/*
 * Shows one text row per entry in titles, inflated from filter_title, with each row's position
 * indexing the list directly.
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

public class FilterTitleAdapter extends ListItem {
    /**
     * Filled by the owning list before display; its size is the row count this child reports.
     */
    public List<String> titles = new ArrayList<>();

    public FilterTitleAdapter(AdapterConfig config) {
        super(config);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FilterTitleViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        FilterTitleViewHolder holder = (FilterTitleViewHolder) rawHolder;
        String sortLabel = titles.get(position);
        holder.titleText.setText(sortLabel);
    }

    public static class FilterTitleViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;

        public FilterTitleViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_title, parent, false));

            titleText = itemView.findViewById(R.id.filter_title);
        }

    }
}
