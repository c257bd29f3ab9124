/*
 * Submits the email sign-up form on any editor action from the watched field, whatever the action
 * id or key event.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.CreateNewAccountBaseActivity;

public class CreateAccountEditorListener implements TextView.OnEditorActionListener {

    private final CreateNewAccountBaseActivity activity;

    public CreateAccountEditorListener(CreateNewAccountBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.submitEmailSignUp();
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
