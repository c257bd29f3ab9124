/*
 * Runnable that smooth-scrolls the market list back to position 0, doing nothing when the first
 * visible row is already at the top.
 */
package app.market.adapters;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ScrollToTopRunnable implements Runnable {
    public final MarketAdapter adapter;

    public ScrollToTopRunnable(MarketAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        MarketAdapter adapter = this.adapter;
        // The cast requires the recycler view to use a LinearLayoutManager; any other manager
        // throws ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) adapter.recyclerView.getLayoutManager();
        // An empty list reports NO_POSITION (-1), which also skips the scroll.
        if (layoutManager.findFirstVisibleItemPosition() > 0) {
            adapter.recyclerView.smoothScrollToPosition(0);
        }
    }
}
