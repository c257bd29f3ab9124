/*
 * Section that shows a loading row. Its item count is the inherited load status, and binding the
 * row calls the callback given at construction, so that callback fires whenever the row is bound.
 * Its own load reports an error at once to the callback it is given.
 */
package app.market.band;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import app.loader.LoadCallback;
import app.recycler.binding.AdapterConfig;

import java.io.IOException;

public class MarketLoadingAdapter extends VintageListSection {

    /**
     * Kept from the constructor and separate from any callback passed to load.
     */
    public LoadCallback constructionCallback;

    public MarketLoadingAdapter(AdapterConfig config, LoadCallback callback) {
        super(config);
        constructionCallback = callback;
    }

    @Override
    public synchronized void load(LoadCallback callback) throws IOException {
        callback.onError();
    }

    /** The loading row shows while loading is started: the list inserts it when it starts and removes it when it stops. */
    @Override
    public int getItemCount() {
        return getStatus();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
        // Runs on every bind, including RecyclerView rebinds, so the construction callback can
        // fire more than once.
        constructionCallback.onSuccess();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_loading, parent, false);
        LoadingViewHolder loadingViewHolder = new LoadingViewHolder(view);
        return loadingViewHolder;
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

}
