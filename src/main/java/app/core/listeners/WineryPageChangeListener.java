/*
 * Pager listener that copies each newly selected page position into the winery activity's
 * selectedTab field, so the activity can read the current tab from there.
 */
package app.core.listeners;

import androidx.viewpager.widget.ViewPager;

import com.soltator.activities.WineryDetailsActivity;

/**
 * Keeps the winery page's selected tab in step with the pager.
 */
public final class WineryPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final WineryDetailsActivity activity;

    public WineryPageChangeListener(WineryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectedTab = position;
    }
}
