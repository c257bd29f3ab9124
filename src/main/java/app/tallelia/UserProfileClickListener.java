/*
 * Opens a user's profile through ActivityLauncher when the view is clicked. The user id is read at
 * click time, so the user must be non-null by then.
 */
package app.tallelia;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ui.wine.ActivityLauncher;

import com.soltator.databasemanager.vivinomodels.User;

public final class UserProfileClickListener implements View.OnClickListener{
    public final FragmentActivity activity;
    public final User user;

    public UserProfileClickListener(FragmentActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override public final void onClick(View view) {
        ActivityLauncher.openUserProfile(activity, user.getId());
    }
}
