/*
 * Starts a login attempt on the welcome-back screen whenever the text field reports any editor
 * action, regardless of the action id or key event.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.WelcomebackBaseActivity;

public final class WelcomebackEditorActionListener implements TextView.OnEditorActionListener {
    public final WelcomebackBaseActivity activity;

    public WelcomebackEditorActionListener(WelcomebackBaseActivity welcomebackBaseActivity) {
        this.activity = welcomebackBaseActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        this.activity.attemptLogin();
        // Returning false leaves the action unconsumed, so the framework can still apply its
        // default handling for it.
        return false;
    }
}
