/*
 * Pager adapter for profile tabs. Page 1 is a wine list fragment sorted by
 * MyWineListActivity.defaultSortOrder, page 2 is a people search fragment, and any other page is
 * the all-wines search fragment, with titles chosen the same way. The page count decides which of
 * these pages are reachable. Live fragments are cached by position from instantiateItem until
 * destroyItem, so getCachedFragment can hand out the current one as a SearchQueryListener.
 */
package app.ui.adapters;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.activities.MyWineListActivity;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.fragments.BaseWineListFragment;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;

import app.util.AppUtils;
import d.v.callbacks.SearchQueryListener;

import soltator.web.app.R;

public class ProfileTabsAdapter extends FragmentStatePagerAdapter {
	public ProfileTabsAdapter(FragmentManager fragmentManager, Context context, Merchant merchant) {
		super(fragmentManager, 0);
		this.context = context;
		this.merchant = merchant;
	}

	@Override
	public Fragment getItem(int position) {
		if(position != 1) {
			if(position != 2) {
				return new SearchAllSoltatorFragment();
			}
			String friendsTag = FindFriendsFragment.TAG;
			Bundle args = new Bundle();
			Fragment fragment = new FindFriendsFragment();
			fragment.setArguments(args);
			return fragment;
		} else {
			String sortOrder = MyWineListActivity.defaultSortOrder;
			String wineListTag = BaseWineListFragment.TAG;
			Bundle args = AppUtils.bundleOf("order_by", sortOrder);
			Fragment fragment = new BaseWineListFragment();
			fragment.setArguments(args);
			return fragment;
		}
	}

	@Override
	public int getCount() {
		byte result = 3;
		// With a merchant only page 0 shows; otherwise the people page at 2 appears only when the
		// profile_modified wine-list preference is true, giving 3 pages instead of 2.
		if(this.merchant != null) {
			result = 1;
		} else if(CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)) {
			result = 3;
		} else {
			result = 2;
		}

		return result;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String pageTitle;
		if(position != 1) {
			if(position != 2) {
				pageTitle = this.context.getString(R.string.all_wines);
			} else {
				pageTitle = this.context.getString(R.string.people);
			}
		} else {
			pageTitle = this.context.getString(R.string.my_wines_caps);
		}

		return pageTitle;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		this.fragmentCache.remove(position);
		super.destroyItem(container, position, object);
	}

	public SearchQueryListener getCachedFragment(int position) {
		// The check uses the cache keys, so with a gap, e.g. keys {0, 2}, position 2 is still
		// found; a missing key returns null.
		if(this.fragmentCache.indexOfKey(position) >= 0) {
			// The cached fragment must implement SearchQueryListener, or this cast throws
			// ClassCastException.
			return (SearchQueryListener)this.fragmentCache.get(position);
		} else {
			return null;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The superclass may return a fragment it already holds for this position, so caching here
		// keeps the map pointing at the fragment actually shown.
		Fragment fragment = (Fragment)super.instantiateItem(container, position);
		this.fragmentCache.put(position, fragment);
		return fragment;
	}

	public Context context;
	public SparseArray<Fragment> fragmentCache = new SparseArray<>();
	public Merchant merchant;

}
