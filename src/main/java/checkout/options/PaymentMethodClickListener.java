/*
 * Makes the tapped payment method the only selected one and redraws every row. Once an address is
 * known, it starts that method's payment with the adapter's total, coupon, currency, user and
 * address.
 */
package checkout.options;

import android.view.View;

import app.checkout.controller.PaymentFlow;

public final class PaymentMethodClickListener implements View.OnClickListener {

    public final PaymentMethodAdapter adapter;
    public final PaymentMethodAdapter.PaymentMethodViewHolder holder;

    public PaymentMethodClickListener(PaymentMethodAdapter adapter, PaymentMethodAdapter.PaymentMethodViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        PaymentMethodAdapter adapter = this.adapter;
        PaymentMethodAdapter.PaymentMethodViewHolder holder = this.holder;
        PaymentFlow method = adapter.getMethod(holder.getAdapterPosition());
        adapter.clearSelection();
        method.paymentPending = true;
        // A non-empty payload lets the default item animator rebind each row in place instead of
        // crossfading it.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), new Object());

        if (adapter.selectedAddress != null) {
            method.processPayment(adapter.total, adapter.coupon, adapter.currencyCode, adapter.userId, adapter.selectedAddress, adapter.selectionListener);
        }
    }
}
