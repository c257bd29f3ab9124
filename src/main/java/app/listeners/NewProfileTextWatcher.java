/*
 * Shows or hides the clear buttons on the new-profile form according to whether the last-name
 * field has text.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.NewProfileBaseActivity;

public class NewProfileTextWatcher implements TextWatcher {

    public final NewProfileBaseActivity activity;

    public NewProfileTextWatcher (NewProfileBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // This reads lastNameField rather than s, so the same check runs whichever field this
        // watcher is attached to.
        String lastName = activity.lastNameField.getText().toString();
        if (lastName.length() > 0) {
            // When the last name has text, the first-name clear button is hidden. When the last
            // name is empty, only the last-name clear button is hidden, and the first-name button
            // is left as it was.
            activity.clearFirstNameButton.setVisibility(View.GONE);
            activity.clearLastNameButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearLastNameButton.setVisibility(View.GONE);
        }
    }
}
