/*
 * Reloads a filter adapter on click by asking the fragment's host for the filtered items of the
 * fragment's current filter type.
 */
package app.fragment.listeners;

import android.view.View;

import com.soltator.fragments.FilterTypeFragment;

public final class FilterRefreshClickListener implements View.OnClickListener {
	public final FilterTypeFragment.FilterAdapter filter;

	public FilterRefreshClickListener(FilterTypeFragment.FilterAdapter filter) {
		this.filter = filter;
	}

	@Override
	public final void onClick(View v) {
		FilterTypeFragment.FilterAdapter instance;

		instance = this.filter;
		FilterTypeFragment filterTypeFragment = instance.fragment;
		// The fragment's filter type is read at click time, so the reload follows whatever type
		// the fragment currently shows.
		instance.updateItems(filterTypeFragment.host.getFilteredItems(filterTypeFragment.filterType));
	}
}
