package app.listeners;

import androidx.appcompat.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;


import com.soltator.activities.NewPasswordActivity;

import soltator.web.app.R;

/**
 * A listener that is attached to the editor.
 */
public class NewPasswordEditorListener implements TextView.OnEditorActionListener {
	public final NewPasswordActivity activity;

	public NewPasswordEditorListener(NewPasswordActivity activity) {
		this.activity = activity;
	}

	/**
	 * A valid trimmed email submits; otherwise an alert names the app and asks for a valid
	 * address, with OK handled by PasswordDialogDismisser.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (NewPasswordActivity.isValidEmail(this.activity, activity.emailField.getText().toString().trim())) {
			activity.submitEmail();
		} else {
			// Warn about an invalid email address
			String appName = activity.getResources().getString(R.string.app_name);
			String validEmailMessage = activity.getResources().getString(
					R.string.please_enter_valid_email_id);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
			builder.setTitle(appName);
			builder.setMessage(validEmailMessage);
			builder.setPositiveButton(activity.getResources().getString(R.string.dialog_ok),
					new PasswordDialogDismisser(activity));
			builder.create().show();
		}

		// Returning false leaves the editor action unconsumed, so default handling still runs.
		return false;
	}
}
