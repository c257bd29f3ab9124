/*
 * When run, gives the story-posting toolbar an elevation of 1 and colours the status bar with the
 * primary dark colour resolved from the base context.
 */
package app.listeners;

import com.soltator.activities.PostUserStoryActivity;
import soltator.web.app.R;

public final class StatusBarColorRunnable implements Runnable {

    private final PostUserStoryActivity activity;

    public StatusBarColorRunnable(PostUserStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PostUserStoryActivity activity;
        int color;

        activity = this.activity;
        activity.toolbar.setElevation(1.0f);
        color = activity.getBaseContext().getColor(R.color.colorPrimaryDark);
        activity.getWindow().setStatusBarColor(color);
    }
}
