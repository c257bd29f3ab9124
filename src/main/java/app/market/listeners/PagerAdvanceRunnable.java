package app.market.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.elbevik.activities.UserPreferenceActivity;

/**
 * Advances the preference pager one page, wrapping to the first page after the last.
 */
public final class PagerAdvanceRunnable implements Runnable {
    public final UserPreferenceAutoScrollTask holder;
    public final int position;

    public PagerAdvanceRunnable(UserPreferenceAutoScrollTask userPreferenceAutoScrollTask, int n) {
        this.holder = userPreferenceAutoScrollTask;
        this.position = n;
    }

    @Override
    public final void run() {
        UserPreferenceAutoScrollTask userPreferenceAutoScrollTask = this.holder;
        int n2 = this.position;
        UserPreferenceActivity userPreferenceActivity = userPreferenceAutoScrollTask.activity;
        ViewPager2 viewPager2 = userPreferenceActivity.viewPager;
        int n = n2 + 1;
        // With 5 items, position 4 gives 5, which wraps to 0; the page change is animated.
        viewPager2.setCurrentItem(n >= userPreferenceActivity.stylesAdapter.getItemCount() ? 0 : n, true);
    }
}
