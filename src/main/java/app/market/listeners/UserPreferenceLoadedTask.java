/*
 * Runnable that finishes setting up the preference screen once its data is loaded.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.elbevik.activities.UserPreferenceActivity;

public final class UserPreferenceLoadedTask implements Runnable {

    public final UserPreferenceActivity activity;

    public UserPreferenceLoadedTask(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        UserPreferenceActivity activity = this.activity;
        activity.loadingView.hide();
        try {
            // The first auto-scroll fires after 4000 ms and then every 4000 ms. Timer.schedule
            // throws IllegalStateException on a cancelled timer, and that is ignored so the rest
            // of the setup still runs.
            activity.autoScrollTimer.schedule(new UserPreferenceAutoScrollTask(activity), 4000L, 4000L);
        } catch (IllegalStateException e) {
            // The timer was already cancelled
        }
        activity.initTabs();
        activity.initChips();
        activity.placeholderView.setVisibility(View.GONE);
        activity.initButtons();
        // Runs after initChips, so the checked chip id reflects the initialised chips.
        activity.onTabSelected(activity.chipGroup.getCheckedChipId());
    }
}
