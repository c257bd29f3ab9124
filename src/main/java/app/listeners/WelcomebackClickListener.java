/*
 * Starts login from the welcome-back screen when online; otherwise it shows the no-internet string
 * as an error.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.WelcomebackActivity;

import app.checkout.util.CheckoutUtils;
import soltator.web.app.R;

public final class WelcomebackClickListener implements View.OnClickListener {
    public final WelcomebackActivity activity;

    public WelcomebackClickListener(WelcomebackActivity welcomebackActivity) {
        this.activity = welcomebackActivity;
    }

    @Override
    public final void onClick(View view) {
        WelcomebackActivity welcomebackActivity = this.activity;
        // Disabled before the connectivity check, so the layout is disabled on both paths.
        welcomebackActivity.fbRegistrationLayout.setEnabled(false);
        if (CheckoutUtils.isOnline()) {
            welcomebackActivity.startLogin(false, true);
        } else {
            welcomebackActivity.showError(welcomebackActivity.getString(R.string.internet_not_available));
        }
    }
}
