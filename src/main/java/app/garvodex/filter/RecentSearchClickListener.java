/*
 * Opens the saved search that belongs to the tapped recent-search row. RecentSearchesAdapter
 * creates one listener per view holder, and the listener looks up the search only when the tap
 * happens.
 */
package app.garvodex.filter;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.garvodex.fragments.GarvoDexFragment;

public class RecentSearchClickListener implements View.OnClickListener {
        public final RecentSearchesAdapter adapter;
        public final RecentSearchesAdapter.RecentSearchViewHolder holder;

        public RecentSearchClickListener(final RecentSearchesAdapter adapter, final RecentSearchesAdapter.RecentSearchViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // The lookup uses the holder's position at click time rather than one captured when
            // the row was bound. That lets a single listener serve every search the recycled
            // holder shows.
            GarvoDexSearch search = adapter.searches.get(holder.getAdapterPosition());
            GarvoDexFragment.startSearch(adapter.context, search);
        }
    }
