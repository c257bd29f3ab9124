/*
 * Binds a top-list band: a nested RecyclerView lists the band's vintages through a
 * VintageListAdapter, and a loading view stands in while the list is null or empty. Each bind
 * first detaches the nested adapter. It then either shows the loading view, or hides it and builds
 * a new VintageListAdapter from the band's list, its isOffer flag and the binder's context,
 * fragment manager, config and tracker. The callComplete flag hides the loading view regardless of
 * the list.
 */
package adventure.bands;

import app.recycler.binding.AdapterConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.TopListBand;
import soltator.web.app.R;

import app.market.actions.CompletionCallback;
import app.market.adapters.VintageListAdapter;
import app.vintage.TrackingSource;

public class TopListBandAdapter extends TrackedChapterBinder<RecyclerView.ViewHolder> {

    public TopListBandAdapter(AdapterConfig config, Context context, androidx.fragment.app.FragmentManager tracker, TrackingSource trackingSource, CompletionCallback mCallback) {
        super(config, context, tracker, trackingSource, mCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TopListBandViewHolder topListBandViewHolder = (TopListBandViewHolder) holder;

        final ChapterContentItemBase item = items.get(position);

        final TopListBand topListBand = (TopListBand) item;

        // Clearing the adapter first keeps a recycled holder from showing the previous band's
        // vintages while this band has none.
        topListBandViewHolder.recyclerView.setAdapter(null);
        if (topListBand.vintageBackendList == null || topListBand.vintageBackendList.isEmpty()) {
            topListBandViewHolder.loadingView.setVisibility(View.VISIBLE);
        } else {
            topListBandViewHolder.loadingView.setVisibility(View.GONE);
            // The binder's context must be a FragmentActivity, or this cast throws
            // ClassCastException.
            final VintageListAdapter vintageListAdapter = new VintageListAdapter(
                    (FragmentActivity) context,
                    fragmentManager,
                    topListBand.vintageBackendList,
                    topListBand.isOffer,
                    config,
                    tracker
            );
            topListBandViewHolder.recyclerView.setAdapter(vintageListAdapter);
        }

        // Checked after the list branch so it takes precedence: a finished call with an empty list
        // shows neither the loading view nor any rows.
        if (topListBand.callComplete) {
            topListBandViewHolder.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        final View contentView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.top_list_band_binder_item, parent, false);

        return new TopListBandViewHolder(contentView);
    }


    public static class TopListBandViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView recyclerView;
        public final View loadingView;

        public TopListBandViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.top_list_recycler_view);
            loadingView = itemView.findViewById(R.id.wine_card_loading);
        }
    }
}
