/*
 * Checked-change handler for the Facebook toggle on the review screen. Checking it disables the
 * toggle and starts the Facebook login; unchecking does nothing here.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.soltator.CoreApplication;
import com.soltator.activities.ReviewActivity;

public final class ReviewCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ReviewActivity activity;

    public ReviewCheckedListener(ReviewActivity reviewActivity) {
        this.activity = reviewActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        boolean profileModified = false;
        if (isChecked) {
            this.activity.facebookToggle.setEnabled(false);
            ReviewActivity reviewActivity = this.activity;
            // The stored "profile_modified" flag defaults to false when absent, and its value is
            // passed on to the login call.
            if (CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)) {
                profileModified = true;
            }
            reviewActivity.loginToFacebook(profileModified);
        }
    }
}
