/*
 * Handles a click on a span in a review by opening the profile of the review's author.
 */
package app.vintage;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ui.wine.ActivityLauncher;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.ClickSpan;

public final class UserClickListener implements ClickSpan.OnClickListener {
    public final ReviewBackend review;
    public final FragmentActivity activity;

    @Override
    public final void onClick(View view) {
        ReviewBackend reviewBackend = this.review;
        FragmentActivity fragmentActivity = this.activity;
        User user = reviewBackend.user;
        // No profile opens when the review has no user or the user id is 0. The id is unboxed, so
        // a user with a null id throws.
        if (user != null && user.getId().longValue() != 0) {
            ActivityLauncher.openUserProfile(fragmentActivity, reviewBackend.user.getId());
        }
    }

    public UserClickListener(ReviewBackend reviewBackend, FragmentActivity fragmentActivity) {
        this.review = reviewBackend;
        this.activity = fragmentActivity;
    }
}
