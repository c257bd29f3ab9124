/*
 * Runnable that turns off the order history fragment's refresh spinner when the layout exists and
 * is refreshing. It does nothing when the layout is null.
 */
package app.evdazo;

import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.views.SoltatorSwipeRefreshLayout;

public final class OrderHistoryRefreshResetter implements Runnable {
    public final OrderHistoryOverviewFragment callback;

    public OrderHistoryRefreshResetter(OrderHistoryOverviewFragment callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        OrderHistoryOverviewFragment fragment = callback;
        SoltatorSwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefreshLayout;
        if (swipeRefreshLayout != null && swipeRefreshLayout.isInRefreshState()) {
            fragment.swipeRefreshLayout.setInRefreshState(false);
        }
    }
}
