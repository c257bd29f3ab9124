/*
 * Binds ExploreBand items as rows that hold a nested wine list, a loading view and a show-all
 * button. Each bind clears the nested adapter. It then either builds a VintageListAdapter over the
 * band's wines, capped by numberOfWines, or shows the loading view while no wines have arrived.
 */
package adventure.bands;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.ExploreBand;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import soltator.web.app.R;

import app.vintage.TrackingSource;
import app.market.adapters.VintageListAdapter;
import app.market.actions.CompletionCallback;
import androidx.fragment.app.FragmentManager;
import app.recycler.binding.AdapterConfig;

import java.util.List;

public class ExploreBandBinder extends TrackedChapterBinder<ExploreBandBinder.ExploreBandViewHolder> {

    /**
     * Whether this is null decides the band type that ExploreBandClickListener logs.
     */
    public final String articleId;

    public ExploreBandBinder(AdapterConfig config, Context context, FragmentManager fragmentManager, TrackingSource trackingSource, CompletionCallback tracker, String articleId) {
        super(config, context, fragmentManager, trackingSource, tracker);
        this.articleId = articleId;
    }

    @Override
    public ExploreBandViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_band_binder_item, parent, false);

        return new ExploreBandViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ExploreBandViewHolder holder, int position) {
        ExploreBand exploreBand = (ExploreBand) items.get(position);

        // Cleared first so a recycled row never shows the previous band's wines while this band is
        // still loading.
        holder.recyclerView.setAdapter(null);

        if (!exploreBand.vintageBackendList.isEmpty()) {
            holder.loadingView.setVisibility(View.GONE);

            // Set up related wines adapter.
            FragmentActivity activity = (FragmentActivity) context;

            // With numberOfWines 3 and 10 wines, subList(0, 3) shows three; with 12 and 5, min
            // gives 5; with 0 or less, every wine is shown.
            List<VintageBackend> vintageBackends = exploreBand.numberOfWines > 0
                    ? exploreBand.vintageBackendList.subList(0, Math.min(exploreBand.numberOfWines, exploreBand.vintageBackendList.size()))
                    : exploreBand.vintageBackendList;

            VintageListAdapter adapter = new VintageListAdapter(activity, fragmentManager, vintageBackends, false, this.config, this.tracker);
            holder.recyclerView.setAdapter(adapter);
        } else {
            holder.loadingView.setVisibility(View.VISIBLE);
        }

        // Once the call has completed, the loading view is hidden even if no wines arrived, so an
        // empty finished band shows neither wines nor the loading view.
        if(exploreBand.callComplete) {
            holder.loadingView.setVisibility(View.GONE);
        }

        // Set up show all button.
        holder.showAllButton.setOnClickListener(new ExploreBandClickListener(this, exploreBand));
        // The listener is set on every bind, but the button shows only when showAll is set and
        // there are wines to show.
        holder.showAllButton.setVisibility(exploreBand.showAll && !exploreBand.vintageBackendList.isEmpty() ? View.VISIBLE : View.GONE);
    }


    public static class ExploreBandViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final View loadingView;
        public final Button showAllButton;

        public ExploreBandViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.explore_band_recycler_view);
            loadingView = itemView.findViewById(R.id.wine_card_loading);
            showAllButton = itemView.findViewById(R.id.show_all);
        }

    }
}
