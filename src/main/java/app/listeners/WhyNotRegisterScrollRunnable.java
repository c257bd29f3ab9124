/*
 * Smoothly scrolls the screen's scroll view toward its end, using the view's own measured height
 * as the target y offset.
 */
package app.listeners;

import com.soltator.activities.WhyNotRegisterBaseActivity;

public final class WhyNotRegisterScrollRunnable implements Runnable {
    public final WhyNotRegisterBaseActivity activity;

    public WhyNotRegisterScrollRunnable(WhyNotRegisterBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.scrollView.smoothScrollTo(0, activity.scrollView.getMeasuredHeight());
    }
}
