/*
 * Feeds a ViewPager three capture fragments. getItem makes a new fragment for each position, while
 * instantiateItem records the fragment actually shown into pages. getPage reads that recorded
 * fragment back.
 */
package app.core.capture;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltator.fragments.LableFragment;
import com.soltator.fragments.QuickCompareFragment;
import com.soltator.fragments.WineListFragment;

/**
 * The camera's three capture pages, in the order of its tabs: 0 the wine list scan, 1 the label
 * scan, 2 the quick compare. getPage gives the fragment that the pager shows at a position.
 */
public class CapturePagerAdapter extends FragmentPagerAdapter {

    /**
     * The array's length of three is also the page count.
     */
    public final Fragment[] pages = new Fragment[3];

    public CapturePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new WineListFragment();
            case 1:
                return new LableFragment();
            // Any position from 2 up gets the quick compare page.
            default:
                return new QuickCompareFragment();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager may hand back a fragment that the manager restored, so keep the one it shows.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pages[position] = fragment;
        return fragment;
    }

    public Fragment getPage(int position) {
        // Returns null until the pager has instantiated that position.
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }
}
