/*
 * Section that shows one header row per entry in items, in list order. Each entry is a string
 * resource id shown as the row's title.
 */
package app.garvodex.filter2;

import recycler.sections.ListItem;

import app.recycler.binding.AdapterConfig;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import java.util.ArrayList;
import java.util.List;

public class HeaderAdapter extends ListItem {

    /**
     * Each value is handed to TextView.setText(int), so it must be a string resource id rather
     * than a number to display.
     */
    public List<Integer> items = new ArrayList<>();

    public HeaderAdapter(AdapterConfig config) {
        super(config);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty section instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int idx) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        int header = items.get(idx);
        // The int overload looks the id up in resources; a value that is not a string id fails at
        // bind time.
        headerViewHolder.titleText.setText(header);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleText;

        public HeaderViewHolder(ViewGroup parent) {
            // Inflating with attachToRoot false lets RecyclerView attach the row itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_explorer_header, parent, false));
            titleText = itemView.findViewById(R.id.text);
        }
    }

}
