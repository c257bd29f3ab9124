package app.checkout.handlers;

import android.view.View;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;

/**
 * Hides the loading view; GONE, so it takes no space in the layout.
 */
public final class OrderSummaryHideProgressRunnable implements Runnable {

    public final OrderSummaryBaseActivity activity;

    public OrderSummaryHideProgressRunnable(OrderSummaryBaseActivity orderSummaryBaseActivity) {
        this.activity = orderSummaryBaseActivity;
    }

    @Override
    public final void run() {
        this.activity.loadingView.setVisibility(View.GONE);
    }
}
