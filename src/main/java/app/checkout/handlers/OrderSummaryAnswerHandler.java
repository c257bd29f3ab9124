/*
 * Receives a remote config value and turns it into the order summary's showingReview flag.
 */
package app.checkout.handlers;

import com.soltator.checkout.activities.OrderSummaryActivity;

import app.vintage.RemoteConfigManager;

import java.util.Objects;

public final class OrderSummaryAnswerHandler implements RemoteConfigManager.ConfigValueCallback {

    public final OrderSummaryActivity activity;

    public OrderSummaryAnswerHandler(OrderSummaryActivity orderSummaryActivity) {
        this.activity = orderSummaryActivity;
    }

    @Override
    public final void onResult(Object result) {
        OrderSummaryActivity orderSummaryActivity = this.activity;
        Objects.requireNonNull(orderSummaryActivity);
        // Only a Boolean true sets the flag; false, the string "true" or any other value clears
        // it, and a null result throws NullPointerException.
        orderSummaryActivity.showingReview = result.equals(true);
    }
}
