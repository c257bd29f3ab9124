/*
 * Gives the app's pager adapters a common FragmentStatePagerAdapter base, which saves and destroys
 * page fragments as they leave the pager rather than keeping every page alive.
 */
package compat.fragment.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Base of the app's fragment pager adapters: pages are fragments kept by the given manager.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public BaseFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
