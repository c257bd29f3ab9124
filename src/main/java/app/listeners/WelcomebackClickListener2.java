/*
 * Starts Google sign-in from the welcome-back screen when online, and otherwise shows the
 * no-internet error.
 */
package app.listeners;

import android.view.View;

import app.checkout.util.CheckoutUtils;
import app.vintage.GoogleSignInHelper;

import com.soltator.activities.WelcomebackActivity;

import soltator.web.app.R;

public final class WelcomebackClickListener2 implements View.OnClickListener {

    private final WelcomebackActivity activity;

    public WelcomebackClickListener2(WelcomebackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final WelcomebackActivity activity = this.activity;
        // The registration layout is disabled before the connectivity check, so it is disabled on
        // both paths. The activity is passed to signInWithGoogle as both of its arguments.
        activity.googleRegistrationLayout.setEnabled(false);
        if (CheckoutUtils.isOnline()) {
            GoogleSignInHelper.getInstance().signInWithGoogle(activity, activity);
        } else {
            activity.showError(activity.getString(R.string.internet_not_available));
        }
    }
}
