package app.viewpager;

import androidx.viewpager.widget.ViewPager;

/**
 * Implements ViewPager.j_2 with no members of its own.
 */
public class PagerPageListener implements ViewPager.j_2 {
}
