/*
 * Handles the I-have-an-account button on the product showcase screen. When online it logs the
 * analytics event and closes the screen with a sign-in result for its caller. When offline it only
 * shows a no-connection toast and the screen stays open.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;

import com.soltator.CoreApplication;
import com.soltator.activities.ProductShowcaseBaseActivity;

import java.io.Serializable;
import java.util.Objects;

import soltator.web.app.R;

public final class ShowcaseSignInClickListener implements View.OnClickListener {
    public final ProductShowcaseBaseActivity activity;

    public ShowcaseSignInClickListener(ProductShowcaseBaseActivity productShowcaseBaseActivity) {
        this.activity = productShowcaseBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        if (CheckoutUtils.isOnline()) {
            Analytics.Event event = Analytics.Event.START_SCREEN_BUTTON_I_HAVE_AN_ACCOUNT;
            Serializable[] payload = new Serializable[0];
            CoreApplication.instance.logEventWithPayload(event, payload);
            Intent intent = new Intent();
            // The caller gets RESULT_OK with action "StartSignInActivity" and must check that
            // action to start sign-in.
            intent.setAction("StartSignInActivity");
            // The result is set before finish so it reaches the caller; no sign-in screen is
            // started from here.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
    }
}
