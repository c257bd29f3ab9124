/*
 * Shows a header and an inner list of popular searches as one band. handleError wraps the searches
 * given at construction in a PopularSearchAdapter without ratings and loads it as the single
 * SearchesEntry. That step does no I/O, so this band never reports an error. The header text and
 * icon are chosen once per created holder from the search origin, and each bind only attaches the
 * entry's adapter to the inner list.
 */
package app.market.band2;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import app.bands.MarketBandType;
import app.callbacks.BandCallback;
import app.market.band.BandAdapter;
import app.sections.BandContext;
import app.garvodex.filter.PopularSearchAdapter;
import app.garvodex.model.PopularSearch;

import soltator.web.app.R;

import java.util.List;

public class PopularSearchesBand extends BandAdapter<PopularSearchesBand.SearchesEntry, RecyclerView.ViewHolder> {

    public List<PopularSearch> bands;
    public PopularSearchAdapter.PopularSearchOrigin searchMode;

    public PopularSearchesBand(BandContext manager, List<PopularSearch> bands, PopularSearchAdapter.PopularSearchOrigin searchMode) {
        super(manager);
        this.bands = bands;
        this.searchMode = searchMode;
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.POPULAR_WINE_EXPLORE_SEARCHES;
    }

    @Override
    public synchronized void handleError(BandCallback callback) {
        PopularSearchAdapter searchesBand = new PopularSearchAdapter(bands, searchMode, null);
        searchesBand.showRatings = false;
        callback.onLoaded(new SearchesEntry(searchesBand));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SearchesHeaderHolder searchesHeaderHolder = (SearchesHeaderHolder) holder;
        final SearchesEntry entry = getItem(position);
        searchesHeaderHolder.recyclerView.setAdapter(entry.searchesBand);
        trackBandShown( position );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        SearchesHeaderHolder holder = new SearchesHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_search_container, parent, false));

        // Switches on the enum's ordinal, so reordering PopularSearchOrigin changes which header
        // each origin gets. Ordinals 2 and 3 have their own text, and any other ordinal uses the
        // popular-searches title.
        switch (searchMode.ordinal()) {
            case 2:
                holder.headerView.setText(R.string.try_it_out_with_these_wines);
                break;
            case 3:
                holder.headerView.setText(R.string.interesting_wines_to_explore);
                final Drawable icon = AppCompatResources.getDrawable(holder.itemView.getContext(), R.drawable.ic_badge_explorer_36dp);
                // Converts dp to pixels for the screen: at a density of 2.0 the 36 dp icon is 72
                // px square.
                final int headerIconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, holder.itemView.getResources().getDisplayMetrics());
                // Bounds must be set here because setCompoundDrawables, unlike its
                // intrinsic-bounds variant, draws the drawable with the bounds it already has.
                icon.setBounds(0, 0, headerIconSize, headerIconSize);
                holder.headerView.setCompoundDrawables(icon, null, null, null);
                // At a density of 2.0 this gives 16 px of vertical padding and icon gap, and 32 px
                // of horizontal padding.
                final int iconPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, holder.itemView.getResources().getDisplayMetrics());
                final int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, holder.itemView.getResources().getDisplayMetrics());
                holder.headerView.setPadding(horizontalPadding, iconPadding, horizontalPadding, iconPadding);
                holder.headerView.setCompoundDrawablePadding(iconPadding);
                break;
            default:
                holder.headerView.setText(R.string.popular_searches);
                break;
        }

        // Stops the inner list from taking part in nested scrolling with the outer list.
        holder.recyclerView.setNestedScrollingEnabled(false);
        return holder;
    }

    /**
     * An inner class, so each holder keeps a reference to its band.
     */
    public class SearchesHeaderHolder extends RecyclerView.ViewHolder {
        public TextView headerView;
        public RecyclerView recyclerView;

        public SearchesHeaderHolder(View itemView) {
            super(itemView);
            headerView = (TextView) itemView.findViewById(R.id.header);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

    public static class SearchesEntry {
        public final PopularSearchAdapter searchesBand;

        public SearchesEntry(PopularSearchAdapter searchesBand) {
            this.searchesBand = searchesBand;

        }
    }


    @Override
    public String getBandTitle() {
        return "Popular we searches";
    }

}
