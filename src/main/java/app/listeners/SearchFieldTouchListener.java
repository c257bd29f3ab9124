package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;

/**
 * On touch, hides the password clear button and shows the email clear button only while the email field has text.
 */
public class SearchFieldTouchListener implements View.OnTouchListener {

    public final VerifyAccountActivity activity;

    public SearchFieldTouchListener(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the touch continue to the view's normal handling, such as focus and
        // cursor placement.
        activity.clearPasswordButton.setVisibility(View.GONE);
        // Whitespace-only text counts as empty.
        if(activity.emailField.getText().toString().trim().length() > 0) {
            activity.clearEmailButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearEmailButton.setVisibility(View.GONE);
        }
        return false;
    }
}
