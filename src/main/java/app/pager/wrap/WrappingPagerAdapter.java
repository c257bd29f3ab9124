/*
 * Reports to the wrapping pager the view of the fragment that has just become the primary page, so
 * the pager can react to the page that is now shown. Each position change is reported once, and
 * only after that fragment has a view.
 */
package app.pager.wrap;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import compat.fragment.pager.BaseFragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import xyz.santeri.wvp.WrappingViewPager;

public abstract class WrappingPagerAdapter extends BaseFragmentPagerAdapter {

	/**
	 * Starts at -1, which matches no page, so the first primary page is always reported.
	 */
	public int currentPosition = -1;

	public WrappingPagerAdapter(FragmentManager tracker) {
		super(tracker);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (!(container instanceof WrappingViewPager))
			throw new UnsupportedOperationException("ViewPager is not a WrappingViewPager");
		WrappingViewPager pager = (WrappingViewPager) container;

		if (position == currentPosition)
			return;
		Fragment fragment = (Fragment) object;
		// The position is recorded only when a view exists, so a fragment whose view is not
		// created yet is tried again on a later call.
		if (fragment != null && fragment.getView() != null) {
			currentPosition = position;
			pager.onPageChanged(fragment.getView());
		}
	}
}
