/*
 * Click handler that asks the onboarding adapter to open find-friends with the
 * LAUNCH_GMAIL_CONTACTS flag set as an intent extra.
 */
package app.activity.feed;

import android.view.View;

public final class GmailClickListener implements View.OnClickListener {
    public final OnboardingAdapter adapter;

    @Override
    public final void onClick(View view) {
        this.adapter.openFindFriends("LAUNCH_GMAIL_CONTACTS");
    }

    public GmailClickListener(OnboardingAdapter adapter) {
        this.adapter = adapter;
    }
}
