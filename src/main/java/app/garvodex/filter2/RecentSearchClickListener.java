/*
 * Click handler for one recent-search row: it keeps the row's holder and bound search, and on
 * click restarts that search through GarvoDexFragment.startSearch using the holder's item view
 * context.
 */
package app.garvodex.filter2;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.garvodex.fragments.GarvoDexFragment;

public class RecentSearchClickListener implements View.OnClickListener {
    public final RecentSearchAdapter.RecentSearchViewHolder holder;
    public final GarvoDexSearch search;

    public RecentSearchClickListener(RecentSearchAdapter.RecentSearchViewHolder holder, GarvoDexSearch search) {
        this.holder = holder;
        this.search = search;
    }

    @Override
    public void onClick(View view) {
        GarvoDexFragment.startSearch(holder.itemView.getContext(), search);
    }
}
