/*
 * On every touch event, hides the first name's clear button and shows the last name's only while
 * that field has text.
 */
package app.core.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.NewProfileBaseActivity;

/**
 * On a touch of the last name, shows its clear button (when it has text) instead of the first
 * name's.
 */
public class LastNameTouchListener implements View.OnTouchListener {
    public final NewProfileBaseActivity activity;

    public LastNameTouchListener(NewProfileBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.clearFirstNameButton.setVisibility(View.GONE);
        activity.clearLastNameButton.setVisibility(activity.lastNameField.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
        // Returning false leaves the touch unconsumed, so the field's own touch handling still
        // runs.
        return false;
    }
}
