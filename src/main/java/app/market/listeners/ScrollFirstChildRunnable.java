/*
 * Deferred UI step that points toolbarStardust at the chip group's first child, which is null if
 * no chips exist yet.
 */
package app.market.listeners;

import com.soltator.elbevik.activities.UserPreferenceActivity;

public final class ScrollFirstChildRunnable implements Runnable {
    public final UserPreferenceActivity activity;

    public ScrollFirstChildRunnable(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toolbarStardust.moveTo(activity.chipGroup.getChildAt(0));
    }
}
