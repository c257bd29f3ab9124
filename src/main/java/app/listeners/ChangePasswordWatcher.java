/*
 * Keeps the Done menu item and the clear-password button in step with the password field. On each
 * text change it reads the activity's fields directly and sets its passwordVisible flag. Done is
 * enabled only when the password field has text and the activity's repeatPasswordVisible flag is
 * also true.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.ChangePasswordActivity;

public class ChangePasswordWatcher implements TextWatcher {

    public final ChangePasswordActivity activity;

    public ChangePasswordWatcher (ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Until the options menu has created doneMenuItem, nothing happens at all, so
        // passwordVisible keeps its previous value.
        if (activity.doneMenuItem != null) {
            // The flag is cleared first, so the empty-field branch leaves it false.
            activity.passwordVisible = false;
            // only enable Done menu item if Password and Repeat Password are present
            String password = activity.passwordEditText.getText().toString();
            if (password.length() > 0) {
                activity.passwordVisible = true;
                // Both fields must be filled: with password "a" and repeatPasswordVisible false,
                // Done stays disabled.
                activity.doneMenuItem.setEnabled(activity.repeatPasswordVisible);
                activity.clearPasswordButton.setVisibility(View.VISIBLE);
            } else {
                activity.doneMenuItem.setEnabled(false);
                activity.clearPasswordButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
