/*
 * A one-row section holding a show-all entry for recent searches. Binding attaches a
 * RecentSearchesClickListener, which opens the recent searches screen. The section has no data
 * behind it, so its row count is fixed.
 */
package app.garvodex.filter2;

import recycler.sections.ListItem;

import app.recycler.binding.AdapterConfig;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class RecentSearchShowAllAdapter extends ListItem {

    public RecentSearchShowAllAdapter(AdapterConfig itemAdapter) {
        super(itemAdapter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecentSearchShowAllViewHolder holder = (RecentSearchShowAllViewHolder) viewHolder;
        // A new listener is attached on each bind, so the click uses the holder that is currently
        // bound.
        holder.itemView.setOnClickListener(new RecentSearchesClickListener(holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecentSearchShowAllViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the state of the screen.
        return 1;
    }

    public class RecentSearchShowAllViewHolder extends RecyclerView.ViewHolder {
        public RecentSearchShowAllViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_explorer_recent_search_show_all, parent, false));
        }
    }
}
