/*
 * Band that shows a loading layout and, whenever RecyclerView binds that row, calls the success
 * callback. Appearing on screen is therefore what starts the next load step.
 */
package app.market.band2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.market.adapters.MarketAdapter;
import app.market.band.BandAdapter;

import soltator.web.app.R;

import app.bands.MarketBandType;
import app.loader.LoadCallback;

public class LoadingItem extends BandAdapter {

    /**
     * Public and not final, so it can be swapped; a null value makes every bind throw.
     */
    public LoadCallback successCallback;

    public LoadingItem(MarketAdapter marketAdapter, LoadCallback successCallback) {
        super(marketAdapter);
        this.successCallback = successCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_loading, parent, false);
        return new LoadingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoadingViewHolder vh = (LoadingViewHolder)holder;

        // Fires on every bind, not once, so a rebind of the same row calls onSuccess again.
        successCallback.onSuccess();
    }

    @Override
    public String getBandTitle() {
        // No title, so this band has no heading text.
        return null;
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.LOADING;
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
