package app.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * Indicator tied to a ViewPager, also receiving its i_2 callbacks.
 */
public interface PagerIndicator extends ViewPager.i_2 {
    public void setViewPager(ViewPager view);
}
