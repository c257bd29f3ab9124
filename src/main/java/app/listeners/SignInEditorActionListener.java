/*
 * Starts sign-in on any editor action from the watched field, whatever the action id or key event.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.SignInBaseActivity;

public final class SignInEditorActionListener implements TextView.OnEditorActionListener {

    private final SignInBaseActivity activity;

    public SignInEditorActionListener(SignInBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        this.activity.signIn();
        // Returning false leaves the action unconsumed, so the editor still applies its default
        // handling.
        return false;
    }
}
