/*
 * Handles a dialog button on the order summary by opening the support case form for the current
 * shopping cart. The cart id goes to SupportUtils.openCaseForm with null as the first argument.
 * Which button was pressed is ignored.
 */
package app.checkout.handlers;

import android.content.DialogInterface;

import com.soltator.checkout.activities.OrderSummaryActivity;

import app.support.SupportUtils;

import java.util.HashMap;
import java.util.Objects;

public final class OrderSummaryCartClickListener implements DialogInterface.OnClickListener {

    public final OrderSummaryActivity activity;

    public OrderSummaryCartClickListener(OrderSummaryActivity orderSummaryActivity) {
        this.activity = orderSummaryActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        OrderSummaryActivity orderSummaryActivity = this.activity;
        Objects.requireNonNull(orderSummaryActivity);
        new HashMap<>().put("Cart ID", orderSummaryActivity.shoppingCartId);
        SupportUtils.openCaseForm(null, orderSummaryActivity, orderSummaryActivity.shoppingCartId);
    }
}
