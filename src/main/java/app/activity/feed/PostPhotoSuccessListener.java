/*
 * Success callback that starts CapturePostPhotoActivity from the welcome header adapter's
 * activity. CapturePhotoClickListener passes it to CheckoutUtils.requireLogin on each click.
 */
package app.activity.feed;

import android.content.Intent;

import com.soltator.activities.CapturePostPhotoActivity;

import app.vintage.SuccessCallback2;

public final class PostPhotoSuccessListener implements SuccessCallback2 {
    public final WelcomeHeaderAdapter adapter;

    @Override
    public final void onSuccess() {
        ActivityFeedAdapter activityFeedAdapter = this.adapter;
        activityFeedAdapter.activity.startActivity(new Intent(activityFeedAdapter.activity, CapturePostPhotoActivity.class));
    }

    public PostPhotoSuccessListener(WelcomeHeaderAdapter welcomeHeaderAdapter) {
        this.adapter = welcomeHeaderAdapter;
    }
}
