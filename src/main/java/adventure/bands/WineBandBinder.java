/*
 * Binds WineBand items as rows with a heading, a nested wine list and a loading view. Because
 * holders are recycled, each bind first resets the row to its loaded look: adapter cleared, items
 * group shown and top margin set. It then collapses the row when there are no wines. The margin
 * change is written into the container's existing layout params and applied at the end.
 */
package adventure.bands;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.ViewUtils;
import soltator.web.app.R;
import com.soltator.wine_adventure.models.WineBand;

import app.vintage.TrackingSource;
import app.market.adapters.VintageListAdapter;
import app.market.actions.CompletionCallback;
import androidx.fragment.app.FragmentManager;
import app.recycler.binding.AdapterConfig;

public class WineBandBinder extends TrackedChapterBinder<WineBandBinder.WineBandViewHolder> {

    public WineBandBinder(AdapterConfig config, Context context, FragmentManager fragmentManager, TrackingSource trackingSource, CompletionCallback tracker) {
        super(config, context, fragmentManager, trackingSource, tracker);
    }

    @Override
    public WineBandViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_band_binder_item, parent, false);
        return new WineBandViewHolder(view);
    }


    @Override
    public void onBindViewHolder(WineBandViewHolder holder, int position) {
        WineBand wineBand = (WineBand)items.get(position);

        // Dropping the old adapter stops a recycled row from showing another band's wines.
        holder.bandRecycler.setAdapter(null);
        holder.itemsGroup.setVisibility(View.VISIBLE);
        // Assumes the container's parent is a FrameLayout; any other params type throws
        // ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.container.getLayoutParams();
        // The top margin is the pixel value that ViewUtils.dipToPixelNew returns for 16 in this
        // context.
        layoutParams.setMargins(0, (int) ViewUtils.dipToPixelNew(context, 16), 0, 0);

        // Unlike ExploreBandBinder, a null list is allowed here and treated as empty.
        if (wineBand.vintageBackendList != null && !wineBand.vintageBackendList.isEmpty()) {

            holder.loadingView.setVisibility(View.GONE);

            // Set up related wines adapter.
            VintageListAdapter adapter = new VintageListAdapter((FragmentActivity) context, fragmentManager, wineBand.vintageBackendList, false, config, tracker);
            holder.bandRecycler.setAdapter(adapter);
        } else {
            // With no wines, the loading view shows while the items group hides and the margin
            // drops to zero, so the row shrinks around the loading view.
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.itemsGroup.setVisibility(View.GONE);
            layoutParams.setMargins(0,0,0,0);
        }

        holder.heading.setText(wineBand.headline);

        // A completed call hides the loading view as well, which leaves an empty finished band
        // showing neither wines nor the loading view.
        if(wineBand.callComplete) {
            holder.loadingView.setVisibility(View.GONE);
        }

        // Reassigning the mutated params is what makes the margin change take effect through a new
        // layout request.
        holder.container.setLayoutParams(layoutParams);
    }

    public static class WineBandViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView bandRecycler;
        public final View loadingView;
        public final TextView heading;
        public ConstraintLayout container;
        public Group itemsGroup;

        public WineBandViewHolder(View itemView) {
            super(itemView);
            heading = itemView.findViewById(R.id.heading);
            bandRecycler = itemView.findViewById(R.id.wine_band_recycler_view);
            loadingView = itemView.findViewById(R.id.wine_card_loading);
            container = itemView.findViewById(R.id.band_container);
            itemsGroup = itemView.findViewById(R.id.card_items);
        }
    }


}
