/*
 * Section of show all rows, one for each entry in items, where each entry names the filter section
 * it expands. Binding attaches a ShowAllClickListener to the row's placeholder. A click casts the
 * listener to FilterSortAdapter, removes the entry from items and expands the matching section.
 */
package app.ui.winetype;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import soltator.web.app.R;

public class ShowAllAdapter extends ListItem {

    public static final String TAG = ShowAllAdapter.class.getSimpleName();
    /**
     * ShowAllClickListener removes an entry from this list when its row is clicked.
     */
    public List<FilterSortAdapter.ItemType> items = new ArrayList<>();

    /**
     * Passed on to each ShowAllClickListener, which casts it to FilterSortAdapter.
     */
    public final ShowAllListener listener;


    public ShowAllAdapter(AdapterConfig config, ShowAllListener listener) {
        super(config);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ShowAllViewHolder foodViewHolder = (ShowAllViewHolder) holder;
        FilterSortAdapter.ItemType itemType = items.get(position);
        // A new listener on each bind ties the placeholder to this row's current type.
        foodViewHolder.placeholder.setOnClickListener(new ShowAllClickListener(foodViewHolder, listener, itemType));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ShowAllViewHolder(parent);
    }

    public static class ShowAllViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout placeholder;

        public ShowAllViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.show_all_filter, parent, false));
            TextView showAllTextView = (TextView) itemView.findViewById(R.id.show_all_TextView);
            placeholder = (LinearLayout) itemView.findViewById(R.id.show_all_placeholder);
        }
    }



    public interface ShowAllListener {
    }
}
