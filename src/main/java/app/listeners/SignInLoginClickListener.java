/*
 * Starts the email login from the sign-in screen when online, disabling the registration layout
 * and the sign-in menu item and hiding the keyboard. When offline, it only shows the online error.
 */
package app.listeners;

import android.view.MenuItem;
import android.view.View;

import com.soltator.activities.SignInActivity;

import app.vintage.UserUtils;
import app.checkout.util.CheckoutUtils;

public final class SignInLoginClickListener implements View.OnClickListener {
    public final SignInActivity activity;

    public SignInLoginClickListener(SignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    @Override
    public final void onClick(View view) {
        SignInActivity signInActivity = this.activity;
        if (CheckoutUtils.isOnline()) {
            signInActivity.fbRegistrationLayout.setEnabled(false);
            // Login starts before the menu item is disabled and the keyboard hidden; the null
            // check covers a menu not yet created.
            signInActivity.startLogin(true, false);
            MenuItem menuItem = signInActivity.signInMenuItem;
            if (menuItem != null) {
                menuItem.setEnabled(false);
            }
            UserUtils.hideKeyboard(signInActivity.getBaseContext(), signInActivity.emailLayout.getEditText());
            return;
        }
        signInActivity.showOnlineError();
    }
}
