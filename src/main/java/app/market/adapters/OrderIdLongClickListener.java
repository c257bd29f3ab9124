/*
 * Copies the order id of a long-pressed order row to the clipboard and shows the
 * order_id_copied_to_clipboard message. The order is taken from the adapter's list at the holder's
 * current position.
 */
package app.market.adapters;

import android.view.View;

import com.soltator.jsonModels.PurchaseOrder;
import soltator.web.app.R;

import app.checkout.util.CheckoutUtils;

public class OrderIdLongClickListener implements View.OnLongClickListener {

    public final OrderHistoryAdapter2 adapter;
    public final OrderHistoryAdapter2.OrderViewHolder holder;

    public OrderIdLongClickListener( OrderHistoryAdapter2 adapter,
                              OrderHistoryAdapter2.OrderViewHolder holder ) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick( View view ) {
        PurchaseOrder order = adapter.orders.get( holder.getAdapterPosition() );
        if ( order != null ) {
            // copy order id to clipboard
            CheckoutUtils.copyToClipboard( adapter.activity, "orderId",
                    order.id, R.string.order_id_copied_to_clipboard );
        }

        // Returning true consumes the long press, even when the order was null and nothing was
        // copied.
        return true;
    }
}
