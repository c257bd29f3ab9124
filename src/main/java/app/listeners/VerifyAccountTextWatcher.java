/*
 * Watches the email field of the verify-account form and, after every edit, updates the two clear
 * buttons and whether the Next menu item is enabled.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;

public class VerifyAccountTextWatcher implements TextWatcher {
	public final VerifyAccountActivity activity;

	public VerifyAccountTextWatcher(VerifyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		// Enable Next button
		if (activity.emailField.getText().toString().trim().length() > 0) {
			activity.clearPasswordButton.setVisibility(View.GONE);
			activity.clearEmailButton.setVisibility(View.VISIBLE);
			// Next needs both fields non-blank after trimming; for example, email "a@b" with
			// password "  " leaves Next disabled.
			if (activity.nextMenuItem != null) {
				activity.nextMenuItem.setEnabled(
						activity.passwordField.getText().toString().trim().length() > 0);
			}
		} else {
			// nextMenuItem is null until the options menu exists, so both branches check it.
			if (activity.nextMenuItem != null) {
				activity.nextMenuItem.setEnabled(false);
			}
			// A blank email, including one of only spaces, hides the email clear button, and this
			// branch leaves the password clear button as it was.
			activity.clearEmailButton.setVisibility(View.GONE);
		}
	}
}
