/*
 * Binds an explore band: once the band's vintages have arrived, they show in a nested list with
 * its own results adapter, and until then a loading view shows. Each bind builds a fresh adapter
 * and seeds it from the binder's inherited review cache and id set, so the nested list starts with
 * whatever those hold at bind time. A see-all link appears only for bands flagged to show all, and
 * its click listener gets this binder and the band.
 */
package adventure.bands;

import app.recycler.binding.AdapterConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.Explore;
import soltator.web.app.R;

import app.vintage.TrackingSource;
import app.market.adapters.ExploreResultsAdapter;
import app.recyclerview.decorations.BottomSpacingDecoration;
import app.market.actions.CompletionCallback;

public class ExploreBinder extends TrackedChapterBinder
{
    public ExploreBinder(AdapterConfig config, Context context, androidx.fragment.app.FragmentManager tracker, TrackingSource screenSource, CompletionCallback completionCallback) {
        super(config, context, tracker, screenSource, completionCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        
        final ExploreViewHolder exploreViewHolder = (ExploreViewHolder) holder;
        
        final Explore explore = (Explore) items.get(position);

        // Holders are recycled, so the link is hidden first and only turned back on below;
        // otherwise a band without showAll could keep a previous band's link.
        exploreViewHolder.seeAllView.setVisibility(View.GONE);

        
        if (explore.vintages != null && !explore.vintages.isEmpty()) {
            
            exploreViewHolder.loadingView.setVisibility(View.GONE);
            
            final ExploreResultsAdapter adapter = new ExploreResultsAdapter((FragmentActivity)context, fragmentManager, config);
            adapter.listLoader = tracker;
            adapter.addVintages(explore.vintages);
            adapter.setPriceAvailabilities(explore.priceMap);
            adapter.currency = explore.currency;
            if (reviewCache != null) {
                adapter.reviews.putAll(reviewCache);
            }
            if (loadedIds != null) {
                adapter.pendingIds.addAll(loadedIds);
            }
            adapter.showSelection = true;
            exploreViewHolder.recyclerView.setAdapter(adapter);
            
            if (explore.showAll) {
                exploreViewHolder.seeAllView.setVisibility(View.VISIBLE);
                // The match count is passed twice, once to pick the plural form and once as the
                // format argument, so 1 and 12 matches each get the right string with the number
                // filled in.
                exploreViewHolder.seeAllView.setText(context.getResources().getQuantityString(R.plurals.see_all_wines, explore.recordsMatched, explore.recordsMatched));
                exploreViewHolder.seeAllView.setOnClickListener(new ExploreClickListener(this, explore));
            }
            
        } else {
            // Detaching the adapter keeps a recycled holder from still listing another band's
            // vintages while this one loads.
            exploreViewHolder.recyclerView.setAdapter(null);
            exploreViewHolder.loadingView.setVisibility(View.VISIBLE);
        }

        // Checked last so it overrides both branches: a finished call with no vintages shows
        // neither spinner nor list.
        if (explore.callComplete) {
            exploreViewHolder.loadingView.setVisibility(View.GONE);
        }
        
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_binder_item, parent, false);
        final ExploreViewHolder exploreViewHolder = new ExploreViewHolder(view);

        // Added once per holder here rather than in bind, since each addItemDecoration call stacks
        // another decoration on the recycled list.
        exploreViewHolder.recyclerView.addItemDecoration(new BottomSpacingDecoration(exploreViewHolder.itemView.getContext(), 24));
        
        return exploreViewHolder;
    }

    public static class ExploreViewHolder extends RecyclerView.ViewHolder
    {
        public final RecyclerView recyclerView;
        
        public final View loadingView;
        public final TextView seeAllView;
        
        public ExploreViewHolder(View itemView) {
            super(itemView);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.explore_recycler_view);
            loadingView = itemView.findViewById(R.id.wine_card_loading);
            seeAllView = (TextView) itemView.findViewById(R.id.explore_see_all);
        }
        
    }
    
}
