/*
 * Scrolls the why-register screen's scroll view smoothly to its bottom. The view's measured height
 * is passed as the target y, and ScrollView limits a smooth scroll to its content, so a larger
 * value stops at the end.
 */
package app.listeners;

import com.soltator.activities.WhyNotRegisterBaseActivity;

public final class ScrollToBottomRunnable implements Runnable {
    public final WhyNotRegisterBaseActivity activity;
    @Override
    public final void run() {
        WhyNotRegisterBaseActivity whyNotRegisterBaseActivity = this.activity;
        whyNotRegisterBaseActivity.scrollView.smoothScrollTo(0, whyNotRegisterBaseActivity.scrollView.getMeasuredHeight());
    }

    public ScrollToBottomRunnable(WhyNotRegisterBaseActivity whyNotRegisterBaseActivity) {
        this.activity = whyNotRegisterBaseActivity;
    }
}
