/*
 * On touch, hides the first-name clear button on NewProfileBaseActivity. It shows the last-name
 * clear button only when the last-name field holds text, and hides it when that field is empty.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.NewProfileBaseActivity;

public class SearchFieldTouchListener2 implements View.OnTouchListener {
    public final NewProfileBaseActivity activity;

    public SearchFieldTouchListener2(NewProfileBaseActivity profileBaseActivity) {
        this.activity = profileBaseActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.clearFirstNameButton.setVisibility(View.GONE);
        if (this.activity.lastNameField.getText().toString().length() > 0) {
            this.activity.clearLastNameButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.clearLastNameButton.setVisibility(View.GONE);
        }
        // Returning false leaves the touch unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }
}
