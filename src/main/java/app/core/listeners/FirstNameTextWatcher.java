/*
 * Reacts only after each edit, switching the two clear buttons. It reads the first name field
 * itself rather than the editable it is given.
 */
package app.core.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.NewProfileBaseActivity;

/**
 * Shows the first name's clear button while the first name has text.
 */
public class FirstNameTextWatcher implements TextWatcher {
    public final NewProfileBaseActivity activity;

    public FirstNameTextWatcher(NewProfileBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.firstNameField.getText().toString().length() > 0) {
            // Only one clear button shows at a time, so the last name's is hidden whenever the
            // first name has text.
            activity.clearLastNameButton.setVisibility(View.GONE);
            activity.clearFirstNameButton.setVisibility(View.VISIBLE);
        } else {
            // An empty first name hides its own button but leaves the last name's button as it
            // was.
            activity.clearFirstNameButton.setVisibility(View.GONE);
        }
    }
}
