/*
 * Dialog list click handler that uses the clicked item index to pick a shipment and then opens
 * that shipment's tracking URL for the order through OrderHistoryUtils. The shipment list must be
 * in the same order as the dialog items, because `which` is used directly as the list index.
 */
package app.market.actions;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.soltator.jsonModels.Shipment;

import java.util.List;

public final class ShipmentTrackingListener implements DialogInterface.OnClickListener {
    public final FragmentActivity activity;
    public final String orderId;
    public final List shipments;

    public ShipmentTrackingListener(FragmentActivity fragmentActivity, String orderId, List shipments) {
        this.activity = fragmentActivity;
        this.orderId = orderId;
        this.shipments = shipments;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        OrderHistoryUtils.openTracking(activity, orderId, ((Shipment) shipments.get(which)).tracking_url);
    }
}
