/*
 * Wraps an OrderSummaryActivity as the shipping options' listener, keeping the activity in a final
 * field.
 */
package com.soltator.checkout.activities;

import app.checkout.shipping.ShippingOptionsAdapter;

/**
 * Lets the shipping options of the order summary reach the order summary screen.
 */
public class OrderSummaryHost implements ShippingOptionsAdapter.ShippingOptionsListener {
    public final OrderSummaryActivity activity;

    public OrderSummaryHost(OrderSummaryActivity activity) {
        this.activity = activity;
    }
}
