/*
 * Runs when its view is clicked: it moves input focus to the activity's password field, then
 * performs a click on that field.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ChangePasswordActivity;

public final class ChangePasswordFocusListener implements View.OnClickListener
{
    public final ChangePasswordActivity activity;

    public ChangePasswordFocusListener(ChangePasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it)
    {
        activity.passwordEditText.requestFocus();
        // The click runs only after focus is in place, so the field's own click handling acts on a
        // focused field.
        activity.passwordEditText.performClick();
    }
}
