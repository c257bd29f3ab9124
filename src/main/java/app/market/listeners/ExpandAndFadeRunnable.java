/*
 * Deferred UI step for the preference screen that expands toolbarStardust and animates the view
 * pager's alpha up to full opacity.
 */
package app.market.listeners;

import com.soltator.elbevik.activities.UserPreferenceActivity;

public final class ExpandAndFadeRunnable implements Runnable {
    public final UserPreferenceActivity activity;

    public ExpandAndFadeRunnable(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toolbarStardust.expand();
        activity.viewPager.animate().alpha(1f).start();
    }
}
