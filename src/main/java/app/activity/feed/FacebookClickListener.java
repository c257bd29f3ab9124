/*
 * Click handler that asks the onboarding adapter to open find-friends with the
 * LAUNCH_FACEBOOK_FRIENDS flag set as an intent extra.
 */
package app.activity.feed;

import android.view.View;

public final class FacebookClickListener implements View.OnClickListener {
    public final OnboardingAdapter adapter;

    @Override
    public final void onClick(View view) {
        this.adapter.openFindFriends("LAUNCH_FACEBOOK_FRIENDS");
    }

    public FacebookClickListener(OnboardingAdapter adapter) {
        this.adapter = adapter;
    }
}
