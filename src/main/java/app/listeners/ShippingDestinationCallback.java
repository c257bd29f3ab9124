/*
 * Callback for a cart action started from the shipping-destination adapter, and both outcomes hide
 * the activity's progress view. onResult is handled as a failure: it logs the source and both
 * messages to analytics and shows the server message in an error dialog. onCancel marks the state
 * as updated and selects the stored destination in the adapter.
 */
package app.listeners;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.SelectShippingDestinationActivity;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.vintage.CartManager;

import java.io.Serializable;

public class ShippingDestinationCallback implements CartManager.ActionCallback {
    public final String destination;
    public final SelectShippingDestinationActivity.AddressStateAdapter parent;

    public ShippingDestinationCallback(SelectShippingDestinationActivity.AddressStateAdapter keyEvent, String string) {
        this.parent = keyEvent;
        this.destination = string;
    }

    @Override
    public void onResult(String appMessage, String serverMessage) {
        this.parent.activity.progressContainer.setVisibility(View.GONE);
        Analytics.Event event = Analytics.Event.STATE_CODE_REQUEST_ACTION;
        Serializable[] payload = {"Source", this.parent.activity.source, "Action", "Fail-user", "App Message: " + appMessage + " <--> Server message: " + serverMessage};
        CoreApplication.instance.logEventWithPayload(event, payload);
        CheckoutUtils.showErrorDialog(this.parent.activity, serverMessage);
    }

    @Override
    public void onCancel() {
        this.parent.activity.progressContainer.setVisibility(View.GONE);
        // stateUpdated is set before selectState runs, so it is already true while the selection
        // is applied.
        this.parent.activity.stateUpdated = true;
        this.parent.selectState(this.destination);
    }
}
