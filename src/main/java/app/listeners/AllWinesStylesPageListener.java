/*
 * Pager page-change listener that takes the activity but keeps no reference to it, and receives
 * scroll-state changes without acting on them.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.soltator.activities.AllWinesStylesActivity;

public class AllWinesStylesPageListener extends ViewPager.SimpleOnPageChangeListener {
    public AllWinesStylesPageListener(AllWinesStylesActivity activity) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
