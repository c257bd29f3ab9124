/*
 * Binds a band that shows a single vintage as a one-item list inside the row, using a results
 * adapter built fresh on each bind in checkout mode. The adapter is seeded from the binder's
 * inherited review cache and id set, marked as an online view from the band's price availability
 * type, and filtered by the band's source. A loading view shows until the vintage arrives, and the
 * band's callComplete flag hides it either way.
 */
package adventure.bands;

import app.recycler.binding.AdapterConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.models.OneVintage;
import soltator.web.app.R;

import app.vintage.TrackingSource;
import app.market.adapters.ExploreResultsAdapter;
import app.market.actions.CompletionCallback;

import java.util.Collections;

public class OneVintageBinder extends TrackedChapterBinder
{
    public OneVintageBinder(AdapterConfig config, Context context, androidx.fragment.app.FragmentManager tracker, TrackingSource screenSource, CompletionCallback completionCallback) {
        super(config, context, tracker, screenSource, completionCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final OneVintageViewHolder viewHolder = (OneVintageViewHolder) holder;

        final OneVintage item = (OneVintage) items.get(position);

        if (item.vintage != null) {

            viewHolder.loadingView.setVisibility(View.GONE);

            final ExploreResultsAdapter adapter = new ExploreResultsAdapter((FragmentActivity)context, fragmentManager, config);
            adapter.listLoader = tracker;

            // Calling equals on the constant means a null availability type just gives false.
            adapter.isOnlineView = PriceAvailabilityType.xdo.equals(item.priceAvailabilityType);

            synchronized (adapter) {
                // The adapter takes a list, so the vintage is wrapped in an immutable one-element
                // list.
                adapter.addVintages(Collections.singletonList(item.vintage));
            }
            adapter.checkoutMode = true;
            // Checkout mode and price are set before the adapter is attached below, so the card's
            // first layout already uses them.
            adapter.checkoutPrice = item.checkoutPrice;
            if (reviewCache != null) {
                adapter.reviews.putAll(reviewCache);
            }
            if (loadedIds != null) {
                adapter.pendingIds.addAll(loadedIds);
            }
            adapter.filterText = item.source;
            adapter.showSelection = true;
            viewHolder.recyclerView.setAdapter(adapter);
        } else {
            viewHolder.loadingView.setVisibility(View.VISIBLE);
        }

        // Checked after both branches, so a finished call without a vintage hides the spinner and
        // shows no card.
        if (item.callComplete) {
            viewHolder.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.one_vintage_binder_item, parent, false);
        return new OneVintageViewHolder(view);
    }

    public static class OneVintageViewHolder extends RecyclerView.ViewHolder
    {

        public final RecyclerView recyclerView;
        public final View loadingView;

        public OneVintageViewHolder(View itemView) {
            super(itemView);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.one_vintage_recycler_view);
            loadingView = itemView.findViewById(R.id.wine_card_loading);
        }
        
    }
    
}
