/*
 * Scrolls the welcome-back screen's scroll view down by the value of its bottom edge.
 */
package app.listeners;

import android.widget.ScrollView;

import com.soltator.activities.WelcomebackBaseActivity;

public final class ScrollToBottomRunnable2 implements Runnable {
    public final WelcomebackBaseActivity activity;

    public ScrollToBottomRunnable2(WelcomebackBaseActivity welcomebackBaseActivity) {
        this.activity = welcomebackBaseActivity;
    }

    @Override
    public final void run() {
        ScrollView scrollView = this.activity.scrollView;
        // getBottom is the view's bottom within its parent; ScrollView clamps scrollTo to its
        // scroll range, so this lands at the end of the content.
        scrollView.scrollTo(0, scrollView.getBottom());
    }
}
