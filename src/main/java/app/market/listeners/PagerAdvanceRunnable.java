/*
 * Moves the user preference pager one page forward with animation, wrapping to the first page. The
 * next index is the captured position plus one, reset to 0 when it reaches the styles adapter's
 * item count, so with 4 items position 3 goes to 0.
 */
package app.market.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.elbevik.activities.UserPreferenceActivity;

public final class PagerAdvanceRunnable implements Runnable {
    public final UserPreferenceAutoScrollTask holder;
    public final int position;

    public PagerAdvanceRunnable(UserPreferenceAutoScrollTask userPreferenceAutoScrollTask, int position) {
        this.holder = userPreferenceAutoScrollTask;
        this.position = position;
    }

    @Override
    public final void run() {
        UserPreferenceAutoScrollTask userPreferenceAutoScrollTask = this.holder;
        int current = this.position;
        UserPreferenceActivity userPreferenceActivity = userPreferenceAutoScrollTask.activity;
        ViewPager2 viewPager = userPreferenceActivity.viewPager;
        int next = current + 1;
        viewPager.setCurrentItem(next >= userPreferenceActivity.stylesAdapter.getItemCount() ? 0 : next, true);
    }
}
