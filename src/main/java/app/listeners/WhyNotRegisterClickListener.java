/*
 * Starts Google sign-in from the registration prompt when the device is online, passing the
 * activity for both arguments. When offline, the activity's offline message is shown instead and
 * no sign-in is attempted.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.WhyNotRegisterActivity;
import com.soltator.activities.WhyNotRegisterBaseActivity;

import app.checkout.util.CheckoutUtils;
import app.vintage.GoogleSignInHelper;

import java.util.Objects;

public final class WhyNotRegisterClickListener implements View.OnClickListener {
    public final WhyNotRegisterActivity activity;

    public WhyNotRegisterClickListener(WhyNotRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WhyNotRegisterBaseActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (CheckoutUtils.isOnline()) {
            GoogleSignInHelper.getInstance().signInWithGoogle(activity, activity);
        } else {
            activity.showOfflineMessage();
        }
    }
}
