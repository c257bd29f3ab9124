/*
 * Opens the profile of the reviewer shown in a wine list result review when tapped, or shows a
 * generic error when the review has no user.
 */
package app.listeners;

import android.view.View;

import app.ui.wine.ActivityLauncher;

import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.Objects;

import soltator.web.app.R;

public class ReviewUserClickListener implements View.OnClickListener {
    public final WineListResultActivity activity;
    public final ReviewBackend backend;

    public ReviewUserClickListener(WineListResultActivity wineListResultActivity, ReviewBackend reviewBackend) {
        this.activity = wineListResultActivity;
        this.backend = reviewBackend;
    }

    @Override
    public void onClick(View view) {
        User user = this.backend.user;
        if (user != null) {
            WineListResultActivity wineListResultActivity = this.activity;
            // The id is narrowed to int before use; an id of 0 ends the click silently, with no
            // profile and no error shown.
            int intValue = user.getId().intValue();
            Objects.requireNonNull(wineListResultActivity);
            if (intValue != 0) {
                ActivityLauncher.openUserProfile(wineListResultActivity, intValue);
                return;
            }
            return;
        }
        this.activity.showError(R.string.error);
    }
}
