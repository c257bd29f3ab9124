/*
 * Editor action handler for the verify-account form that runs the activity's validate-and-submit
 * step whenever the keyboard action fires, whatever the action id or event.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.VerifyAccountActivity;

public class VerifyAccountEditorListener implements TextView.OnEditorActionListener {
	public final VerifyAccountActivity activity;

	public VerifyAccountEditorListener(VerifyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.validateAndSubmit();
		// Don't consume the event.
		return false;
	}
}
