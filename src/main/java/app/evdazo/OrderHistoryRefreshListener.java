/*
 * Swipe-to-refresh handler for order history that resets paging and reloads when online. Offline,
 * it shows a no-internet snackbar and ends the refresh spinner.
 */
package app.evdazo;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltator.CoreApplication;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import app.checkout.util.CheckoutUtils;

public final class OrderHistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final OrderHistoryOverviewFragment fragment;

    public OrderHistoryRefreshListener(OrderHistoryOverviewFragment orderHistoryOverviewFragment) {
        this.fragment = orderHistoryOverviewFragment;
    }

    @Override
    public final void onRefresh() {
        fragment.pagingScrollHelper.reset();
        if (CheckoutUtils.isOnline()) {
            fragment.loadNextPage(0L);
        } else {
            CoreApplication.showNoInternetSnackbar(fragment.getActivity());
            SoltatorSwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefreshLayout;
            // No load runs while offline, so the spinner is turned off here, and only if it is
            // currently showing.
            if (swipeRefreshLayout != null && swipeRefreshLayout.isInRefreshState()) {
                fragment.swipeRefreshLayout.setInRefreshState(false);
            }
        }
    }
}
