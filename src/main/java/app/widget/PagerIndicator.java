package app.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * Indicator tied to a ViewPager, also receiving its page change callbacks.
 */
public interface PagerIndicator extends ViewPager.OnPageChangeListener {
    public void setViewPager(ViewPager view);
}
