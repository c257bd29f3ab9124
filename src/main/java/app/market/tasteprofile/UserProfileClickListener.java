/*
 * Opens the user profile screen for a reviewer when tapped. The screen is named by class name, and
 * the user's id goes in the extra arg_user_id.
 */
package app.market.tasteprofile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.elbevik.fragments.MixedCaseFragment;

public final class UserProfileClickListener implements View.OnClickListener {
    public final MixedCaseFragment.ReviewsAdapter fragmentHolder;
    public final User user;

    @Override
    public final void onClick(View view) {
        MixedCaseFragment.ReviewsAdapter adapter = this.fragmentHolder;
        User user = this.user;
        Activity activity = adapter.this$0.getActivity();
        // The activity is looked up on each click, and no screen is started when there is none or
        // it is finishing.
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent();
            intent.setClassName(activity, "com.soltator.profile.UserProfileActivity");
            intent.putExtra("arg_user_id", user.getId());
            activity.startActivity(intent);
        }
    }

    public UserProfileClickListener(MixedCaseFragment.ReviewsAdapter adapter, User user) {
        this.fragmentHolder = adapter;
        this.user = user;
    }
}
