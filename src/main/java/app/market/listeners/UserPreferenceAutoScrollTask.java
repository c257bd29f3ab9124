package app.market.listeners;

import com.soltator.elbevik.activities.UserPreferenceActivity;

import java.util.TimerTask;

/**
 * Timer task that advances the preference pager on a fixed schedule. It runs on the Timer's
 * thread, so the page change is posted to the UI thread.
 */
public class UserPreferenceAutoScrollTask extends TimerTask {

    public final UserPreferenceActivity activity;

    public UserPreferenceAutoScrollTask(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final int currentItem = activity.viewPager.getCurrentItem();

        String logTag = UserPreferenceActivity.logTag;
        String sameLogTag = UserPreferenceActivity.logTag;

        // The page index is read here and passed along, so the runnable works from the index seen
        // at tick time.
        activity.runOnUiThread(new PagerAdvanceRunnable(this, currentItem));
    }
}
