/*
 * Recomputes whether the add-place save action is enabled after each edit of the watched text.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;

import com.soltator.activities.AddPlaceActivity;

public class PlaceNameWatcher implements TextWatcher {

    private final AddPlaceActivity activity;

    public PlaceNameWatcher(AddPlaceActivity activity) {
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
        // The menu item is null until the activity sets it, so edits made before then change
        // nothing.
        MenuItem saveMenuItem = activity.saveMenuItem;
        if (saveMenuItem != null) {
            // Enabled only when the trimmed name and the trimmed category label are both non-empty
            // and a location is known. A name of only spaces trims to length 0 and disables the
            // action.
            saveMenuItem.setEnabled(activity.nameEdit.getText().toString().trim().length() > 0 &&
                    activity.categoryButton.getText().toString().trim().length() > 0 &&
                    activity.hasLocation);
        }
    }
}
