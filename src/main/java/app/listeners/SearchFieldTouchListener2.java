package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.NewProfileBaseActivity;

/**
 * On touch, hides the first-name clear button and shows the last-name one only when that field has
 * text.
 */
public class SearchFieldTouchListener2 implements View.OnTouchListener {
    public final NewProfileBaseActivity activity;

    public SearchFieldTouchListener2(NewProfileBaseActivity profileBaseActivity) {
        this.activity = profileBaseActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.clearFirstNameButton.setVisibility(8);
        if (this.activity.lastNameField.getText().toString().length() > 0) {
            this.activity.clearLastNameButton.setVisibility(0);
        } else {
            this.activity.clearLastNameButton.setVisibility(8);
        }
        // Returning false lets the field still get focus and handle the touch normally.
        return false;
    }
}
