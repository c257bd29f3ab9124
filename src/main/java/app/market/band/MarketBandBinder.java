/*
 * Section adapter whose row count follows the public loading flag: one market_loading row while
 * the flag is true, none otherwise. Clearing the flag and refreshing the section removes the row.
 */
package app.market.band;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.binding.AdapterConfig;
import app.vintage.details.BaseSectionAdapter;
import soltator.web.app.R;

/**
 * The market band's place on the wine page: a loading row while the similar wines are loading.
 * The page clears loading when they arrive, and the row goes away.
 */
public class MarketBandBinder extends BaseSectionAdapter {

    public final FragmentActivity activity;
    public boolean loading;

    public MarketBandBinder(AdapterConfig config, FragmentActivity activity) {
        super(config);
        this.activity = activity;
    }

    @Override
    public int getSectionCount() {
        // loading true gives 1 row and false gives 0; the flag is read on every count, so a change
        // takes effect at the next refresh.
        return loading ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_loading, parent, false);
        // The holder type comes from MarketLoadingAdapter, so both use the same holder for the
        // loading layout.
        return new MarketLoadingAdapter.LoadingViewHolder(view);
    }
}
