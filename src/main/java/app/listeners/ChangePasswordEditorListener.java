/*
 * Submits the password change whenever the password editor reports an editor action, whatever the
 * action id or key event.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.ChangePasswordActivity;

public final class ChangePasswordEditorListener implements TextView.OnEditorActionListener {
    public final ChangePasswordActivity activity;

    public ChangePasswordEditorListener(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        this.activity.submitPasswordChange();
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the submission.
        return false;
    }
}
