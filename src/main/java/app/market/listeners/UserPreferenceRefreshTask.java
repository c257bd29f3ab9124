/*
 * Runnable that refreshes the user preference screen, first updating which tabs are enabled and
 * then redrawing the styles chip on the captured activity.
 */
package app.market.listeners;

import com.soltator.elbevik.activities.UserPreferenceActivity;

public final class UserPreferenceRefreshTask implements Runnable {
    public final UserPreferenceActivity activity;

    public UserPreferenceRefreshTask(UserPreferenceActivity userPreferenceActivity) {
        this.activity = userPreferenceActivity;
    }

    @Override
    public final void run() {
        UserPreferenceActivity userPreferenceActivity = this.activity;
        userPreferenceActivity.setTabsEnabled();
        userPreferenceActivity.refreshStylesChip();
    }
}
