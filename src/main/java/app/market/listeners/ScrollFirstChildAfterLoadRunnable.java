/*
 * Deferred UI step that moves toolbarStardust to the first chip in the chip group; getChildAt(0)
 * returns null when the group has no children.
 */
package app.market.listeners;

import com.soltator.elbevik.activities.UserPreferenceActivity;

public final class ScrollFirstChildAfterLoadRunnable implements Runnable {
    public final UserPreferenceActivity activity;

    public ScrollFirstChildAfterLoadRunnable(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toolbarStardust.moveTo(activity.chipGroup.getChildAt(0));
    }
}
