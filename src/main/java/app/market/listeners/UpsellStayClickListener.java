/*
 * Handles the stay button of the upselling warning dialog by dismissing only the dialog, which
 * leaves the activity open, and logging a Stay action for the cart upsell band.
 */
package app.market.listeners;

import android.content.DialogInterface;

import app.analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.UpsellingActivity;

import java.io.Serializable;

public final class UpsellStayClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so one shared instance serves every dialog.
     */
    public static final UpsellStayClickListener instance = new UpsellStayClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        boolean leaveWarningShown = UpsellingActivity.leaveWarningShown;
        dialogInterface.dismiss();
        Analytics.Event event = Analytics.Event.CART_UPSELL_BAND;
        Serializable[] payload = {"Band type", "Warning dialog", "Action", "Stay"};
        CoreApplication.instance.logEventWithPayload(event, payload);
    }
}
