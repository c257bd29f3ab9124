/*
 * After each text change, re-evaluates the next menu item and enables it only when both the email
 * and password inputs are non-empty.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;

import com.soltator.activities.CreateNewAccountBaseActivity;

public class CreateNewAccountFormWatcher implements TextWatcher {
    public final CreateNewAccountBaseActivity activity;

    public CreateNewAccountFormWatcher(CreateNewAccountBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty email disables the item; the null check covers a menu that has not been created
        // yet.
        if (this.activity.emailInput.getText().toString().length() <= 0) {
            MenuItem menuItem = this.activity.nextMenuItem;
            if (menuItem != null) {
                menuItem.setEnabled(false);
            }
        } else if (this.activity.nextMenuItem == null) {
        } else {
            // With email "a" and password "", the item is disabled; typing one password character
            // enables it. When the menu item is null, nothing changes.
            if (this.activity.passwordInput.getText().length() > 0) {
                this.activity.nextMenuItem.setEnabled(true);
            } else {
                this.activity.nextMenuItem.setEnabled(false);
            }
        }
    }

    /**
     * Only the post-change hook does work; these two are empty because TextWatcher requires them.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
