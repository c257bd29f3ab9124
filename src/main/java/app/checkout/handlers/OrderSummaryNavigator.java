/*
 * After a successful step on the order summary, stores the selected payment method in the address
 * data and opens the delivery screen for a result. The intent carries the country and currency
 * codes, the cart id, the address data and the launch label "Review order". The result comes back
 * to the activity under request code 1003.
 */
package app.checkout.handlers;

import android.content.Intent;

import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;

import app.vintage.SuccessCallback;

public final class OrderSummaryNavigator implements SuccessCallback {

    public final OrderSummaryActivity activity;

    public OrderSummaryNavigator(OrderSummaryActivity orderSummaryActivity) {
        this.activity = orderSummaryActivity;
    }

    @Override
    public final void onSuccess() {
        OrderSummaryActivity orderSummaryActivity = this.activity;
        // Set before the address data is added to the intent, so that extra carries the selected
        // method.
        orderSummaryActivity.addressInput.preferences = orderSummaryActivity.paymentMethodAdapter.getSelectedMethod();
        Intent intent = new Intent(orderSummaryActivity, DeliveryIntermediateActivity.class);
        intent.putExtra("countryCode", orderSummaryActivity.getCountryCode());
        intent.putExtra("CurrencyCode", orderSummaryActivity.getCurrencyCode2());
        intent.putExtra("ARG_SHOPPING_CART_ID", orderSummaryActivity.cart.id);
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", orderSummaryActivity.addressInput);
        intent.putExtra("ARG_LAUNCHED_FROM", "Review order");
        orderSummaryActivity.startActivityForResult(intent, 1003);
    }
}
