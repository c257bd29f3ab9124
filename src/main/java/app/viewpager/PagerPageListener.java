package app.viewpager;

import androidx.viewpager.widget.ViewPager;

/**
 * A page change listener that overrides nothing of ViewPager.SimpleOnPageChangeListener.
 */
public class PagerPageListener extends ViewPager.SimpleOnPageChangeListener {
}
