/*
 * Clear-button handler for the change-password screen: it empties the password field and hides the
 * clear button as INVISIBLE, so the button keeps its space in the layout.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ChangePasswordActivity;

public final class ChangePasswordClearListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		this.activity.passwordEditText.setText("");
		this.activity.clearPasswordButton.setVisibility(View.INVISIBLE);
	}

	public ChangePasswordClearListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	public final ChangePasswordActivity activity;
}
