/*
 * Starts Google sign-in from the sign-in screen when the device is online, after disabling the
 * sign-in menu item, showing progress and hiding the keyboard. When offline, only the activity's
 * online error is shown.
 */
package app.listeners;

import android.view.MenuItem;
import android.view.View;

import com.soltator.activities.SignInActivity;

import app.vintage.GoogleSignInHelper;
import app.vintage.UserUtils;
import app.checkout.util.CheckoutUtils;

public final class SignInClickListener implements View.OnClickListener {
    public final SignInActivity activity;

    public SignInClickListener(SignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    @Override
    public final void onClick(View view) {
        SignInActivity signInActivity = this.activity;
        if (CheckoutUtils.isOnline()) {
            MenuItem menuItem = signInActivity.signInMenuItem;
            if (menuItem != null) {
                menuItem.setEnabled(false);
            }
            signInActivity.progressView.setVisibility(View.VISIBLE);
            UserUtils.hideKeyboard(signInActivity.getBaseContext(), signInActivity.emailLayout.getEditText());
            // The activity is passed in both argument slots.
            GoogleSignInHelper.getInstance().signInWithGoogle(signInActivity, signInActivity);
            // Returning here keeps the offline error from following a started sign-in.
            return;
        }
        signInActivity.showOnlineError();
    }
}
