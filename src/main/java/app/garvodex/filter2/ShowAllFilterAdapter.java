/*
 * Lists group names as show-all rows. Tapping a row runs a ShowAllItemClickListener, which removes
 * the name from items and adds that group's remaining styles to the style list. The listener given
 * here is cast by that click handler to WineStyleSectionAdapter.ShowAllFilter, so it must be one.
 */
package app.garvodex.filter2;

import recycler.sections.ListItem;

import app.recycler.binding.AdapterConfig;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import java.util.ArrayList;
import java.util.List;

public class ShowAllFilterAdapter extends ListItem {
    public ShowAllFilterListener listener;
    /**
     * getItemCount reads this list directly; names removed on click are not put back by this
     * class.
     */
    public List<String> items = new ArrayList<>();

    public ShowAllFilterAdapter(AdapterConfig itemAdapter, ShowAllFilterListener listener) {
        super(itemAdapter);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ShowAllFilterViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ShowAllFilterViewHolder holder = (ShowAllFilterViewHolder) viewHolder;
        String name = items.get(position);
        // Binding sets no text; the row only hands its name to the click handler.
        holder.itemView.setOnClickListener(new ShowAllItemClickListener(holder, name));
    }

    public class ShowAllFilterViewHolder extends RecyclerView.ViewHolder {
        // The enclosing adapter, read by the click listener
        public final ShowAllFilterAdapter outer = ShowAllFilterAdapter.this;

        public ShowAllFilterViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.show_all_filter, parent, false));
        }
    }

    public interface ShowAllFilterListener {

    }
}
