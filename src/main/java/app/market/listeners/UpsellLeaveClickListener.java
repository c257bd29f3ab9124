/*
 * Handles the leave button of the upselling warning dialog by closing the upselling activity with
 * its exit transition and then logging a Leave action for the cart upsell band. The pressed button
 * index is not read, so any button wired to this listener leaves.
 */
package app.market.listeners;

import android.content.DialogInterface;

import app.analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.UpsellingActivity;

import java.io.Serializable;

public final class UpsellLeaveClickListener implements DialogInterface.OnClickListener {
    public final UpsellingActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.supportFinishAfterTransition();
        Analytics.Event event = Analytics.Event.CART_UPSELL_BAND;
        Serializable[] payload = {"Band type", "Warning dialog", "Action", "Leave"};
        CoreApplication.instance.logEventWithPayload(event, payload);
    }

    public UpsellLeaveClickListener(UpsellingActivity upsellingActivity) {
        this.activity = upsellingActivity;
    }
}
