/*
 * Checks the scroll view's top position once when run. Below 144 pixels the activity's toolbar
 * background is made fully opaque and its sheet is marked locked; otherwise nothing changes, and
 * nothing is reset here.
 */
package app.listeners;


import androidx.core.widget.NestedScrollView;

import com.soltator.activities.PostUserStoryActivity;

import java.util.Objects;

public final class PostUserStoryScrollRunnable implements Runnable {
    public final PostUserStoryActivity activity;
    public final NestedScrollView scrollView;

    public PostUserStoryScrollRunnable(PostUserStoryActivity activity, NestedScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        PostUserStoryActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (this.scrollView.getTop() < 144) {
            activity.toolbarBackground.setAlpha(1.0F);
            activity.sheetLocked = true;
        }
    }
}
