/*
 * Logs an order-details analytics event with the order id, then starts OrderHistoryDetailsActivity
 * from the fragment for a result, passing the order id as purchase_id.
 */
package app.market.adapters;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.Analytics;
import app.market.actions.OrderHistoryUtils;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.activities.OrderHistoryDetailsActivity;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Starts an activity in the {@link OrderHistoryAdapter2#fragment}, with the specified
 * {@link PurchaseOrder#id} passed to indicate which order should be shown.
 */
public final class OrderDetailsClickListener implements View.OnClickListener  {
    public final OrderHistoryAdapter2 presenter;
    public final PurchaseOrder order;

    public OrderDetailsClickListener(final OrderHistoryAdapter2 presenter, final PurchaseOrder order) {
        this.presenter = presenter;
        this.order = order;
    }

    @Override public final void onClick(View v) {
        OrderHistoryAdapter2 presenter = this.presenter;
        PurchaseOrder order = this.order;
        Objects.requireNonNull(presenter);
        // Key and value pairs in alternating order.
        Serializable[] serializables = new Serializable[] {"Screen", "Orders Overview", "Order id", order.id};
        CoreApplication.instance.logEventWithPayload( Analytics.Event.ORDER_HISTORY_ORDER_DETAILS, serializables);
        Fragment fragment = presenter.fragment;
        String purchaseOrderId = order.id;
        Date dateTime = OrderHistoryUtils.threeWeeksAgo;
        // getActivity comes from the fragment, so the click must happen while the fragment is
        // attached to an activity.
        Intent intent = new Intent(fragment.getActivity(), OrderHistoryDetailsActivity.class);
        intent.putExtra("purchase_id", purchaseOrderId);
        // Starting from the fragment routes the result to the fragment's onActivityResult with
        // request code 4554, which the handler there must match.
        fragment.startActivityForResult(intent, 4554);
    }
}
