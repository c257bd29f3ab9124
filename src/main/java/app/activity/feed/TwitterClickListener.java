package app.activity.feed;

import android.view.View;

/**
 * Opens friend search in Twitter mode.
 */
public final class TwitterClickListener implements View.OnClickListener {
    public final OnboardingAdapter adapter;

    @Override
    public final void onClick(View view) {
        this.adapter.openFindFriends("LAUNCH_TWITTER_FRIENDS");
    }

    public TwitterClickListener(OnboardingAdapter adapter) {
        this.adapter = adapter;
    }
}
