/*
 * When the upselling warning dialog is cancelled, for example by back or an outside touch, the
 * upselling activity closes with its exit transition. A Leave action is then logged for the cart
 * upsell band, the same event the leave button logs.
 */
package app.market.listeners;

import android.content.DialogInterface;

import app.analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.UpsellingActivity;

import java.io.Serializable;

public final class UpsellCancelListener implements DialogInterface.OnCancelListener {
    public final UpsellingActivity activity;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.supportFinishAfterTransition();
        Analytics.Event event = Analytics.Event.CART_UPSELL_BAND;
        Serializable[] payload = {"Band type", "Warning dialog", "Action", "Leave"};
        CoreApplication.instance.logEventWithPayload(event, payload);
    }

    public UpsellCancelListener(UpsellingActivity upsellingActivity) {
        this.activity = upsellingActivity;
    }
}
