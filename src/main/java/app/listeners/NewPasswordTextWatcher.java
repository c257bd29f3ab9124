/*
 * Watches the email field on the new-password screen and, after every edit, keeps the send menu
 * item and the clear button in step with the field's contents. Only afterTextChanged does any
 * work; the other two callbacks are required by TextWatcher and are left empty.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.NewPasswordActivity;

/**
 * Handles email text field.
 */
public class NewPasswordTextWatcher implements TextWatcher {
	public final NewPasswordActivity newPasswordActivity;

	public NewPasswordTextWatcher(NewPasswordActivity activity) {
		this.newPasswordActivity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The send menu item exists only once the options menu has been built, so edits made
		// before then change nothing, not even the clear button.
		if (newPasswordActivity.sendMenuItem != null) {
			// Any non-empty text, even only spaces, shows the clear button, while send is enabled
			// only when the trimmed text passes isValidEmail.
			if (newPasswordActivity.emailField.getText().toString().length() > 0) {
				if (NewPasswordActivity.isValidEmail(
						newPasswordActivity,
						newPasswordActivity.emailField.getText().toString().trim())) {
					newPasswordActivity.sendMenuItem.setEnabled(true);
				} else {
					newPasswordActivity.sendMenuItem.setEnabled(false);
				}
				newPasswordActivity.clearEmailButton.setVisibility(View.VISIBLE);
			} else {
				newPasswordActivity.sendMenuItem.setEnabled(false);
				newPasswordActivity.clearEmailButton.setVisibility(View.INVISIBLE);
			}
		}
	}
}
