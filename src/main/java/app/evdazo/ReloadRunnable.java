/*
 * Fully reloads the evdazo market screen. Under the adapter lock it drops pending campaigns,
 * removes all items, rebuilds the view type order and replaces the load executor. It then reloads
 * the market config and ends the refresh spinner.
 */
package app.evdazo;

import com.soltator.elbevik.EvdazoFragment;

import app.market.adapters.MarketAdapter;
import app.core.SingleThreadExecutor;

public final class ReloadRunnable implements Runnable {
    public final EvdazoFragment fragment;

    public ReloadRunnable(EvdazoFragment evdazoFragment) {
        this.fragment = evdazoFragment;
    }

    @Override
    public final void run() {
        MarketAdapter adapter = fragment.adapter;
        synchronized (adapter) {
            adapter.pendingCampaigns.clear();
            // The count is read before clearAll so that the removal covers every old row: 12 rows
            // gives notifyItemRangeRemoved(0, 12).
            int itemCount = adapter.getItemCount();
            adapter.clearAll();
            adapter.notifyItemRangeRemoved(0, itemCount);
            adapter.availableViewTypes = MarketAdapter.buildViewTypeOrder(adapter.initialViewType);
            // Stop pending loads and start over with a fresh executor
            adapter.executor.executorService.shutdownNow();
            adapter.executor = new SingleThreadExecutor();
            adapter.onSuccess();
        }
        fragment.loadMarketConfig();
        fragment.swipeRefreshLayout.setInRefreshState(false);
    }
}
