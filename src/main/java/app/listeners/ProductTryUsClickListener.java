/*
 * Handles the try-us-out button on the product showcase screen. When online it fades in a progress
 * indicator, logs the analytics event and starts guest registration. When offline it only shows a
 * no-connection toast.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.analytics.Analytics;
import app.auth.flow.GuestRegistrationTask;
import app.checkout.util.CheckoutUtils;

import com.soltator.CoreApplication;
import com.soltator.activities.ProductShowcaseBaseActivity;

import java.io.Serializable;
import java.util.Objects;

import soltator.web.app.R;

public final class ProductTryUsClickListener implements View.OnClickListener {
    public final ProductShowcaseBaseActivity activity;

    public ProductTryUsClickListener(ProductShowcaseBaseActivity productShowcaseBaseActivity) {
        this.activity = productShowcaseBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        ProductShowcaseBaseActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (CheckoutUtils.isOnline()) {
            // Alpha is reset to 0 before the view becomes visible, so the animation to 1 fades it
            // in rather than popping it onto the screen.
            activity.progressBar.setAlpha(0.0f);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.animate().alpha(1.0f);
            Analytics.Event event = Analytics.Event.START_SCREEN_BUTTON_TRY_US_OUT;
            Serializable[] payload = new Serializable[0];
            CoreApplication.instance.logEventWithPayload(event, payload);
            GuestRegistrationTask task = new GuestRegistrationTask();
            // The registration task runs on its own new thread, off the UI thread, and the click
            // returns without waiting for it.
            new Thread(task).start();
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
    }
}
