/*
 * On each touch of the observed view, hides the clear-email button and shows the clear-password
 * button only when the password field holds non-blank text.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;

public class VerifyAccountTouchListener implements View.OnTouchListener {
    public final VerifyAccountActivity activity;

    public VerifyAccountTouchListener(VerifyAccountActivity verifyAccountActivity) {
        this.activity = verifyAccountActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        VerifyAccountActivity verifyAccountActivity = this.activity;
        verifyAccountActivity.clearEmailButton.setVisibility(View.GONE);
        // The text is trimmed before the check, so a password of only spaces counts as empty and
        // hides the button. Returning false lets the view handle the touch normally.
        if (verifyAccountActivity.passwordField.getText().toString().trim().length() > 0) {
            verifyAccountActivity.clearPasswordButton.setVisibility(View.VISIBLE);
            return false;
        }
        verifyAccountActivity.clearPasswordButton.setVisibility(View.GONE);
        return false;
    }
}
