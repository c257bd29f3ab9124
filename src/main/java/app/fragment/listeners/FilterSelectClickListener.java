/*
 * Handles a tap on a filter entry. If the entry's value is a list of sub-items, they are expanded
 * in place. Otherwise the fragment switches to offline mode with a new adapter that lists every
 * item of the relevant filter type. Both paths use the host's facet for the current filter type
 * and end by notifying the host of a scroll.
 */
package app.fragment.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.restmanager.vivinomodels.Facet;

import java.util.List;

public final class FilterSelectClickListener implements View.OnClickListener {
	public final FilterTypeFragment.FilterAdapter filter;
	public final int position;
	public final FilterSelectActivity.FilterItem selection;

	public FilterSelectClickListener(FilterTypeFragment.FilterAdapter filter, int position, FilterSelectActivity.FilterItem selection) {
		this.filter = filter;
		this.position = position;
		this.selection = selection;
	}

	@Override
	public final void onClick(View v) {
		FilterTypeFragment.FilterAdapter instance;
		int position;
		FilterSelectActivity.FilterItem selection;
		Facet facet;
		Object value;

		instance = this.filter;
		position = this.position;
		selection = this.selection;
		FilterTypeFragment filterTypeFragment = instance.fragment;
		facet = filterTypeFragment.host.getFacet(filterTypeFragment.filterType, true);

		// A null selection or a non-list value takes the full-list path. Because of
		// short-circuiting, value is assigned only when selection is non-null.
		if (selection == null || !((value = selection.value) instanceof List)) {
			FilterTypeFragment filterTypeFragment2 = instance.fragment;
			filterTypeFragment2.offlineMode = true;
			RecyclerView recyclerView = filterTypeFragment2.recyclerView;
			FilterTypeFragment filterTypeFragment3 = instance.fragment;
			// With a null selection the fragment's own filter type is listed. The new adapter
			// keeps the current adapter's facet-count setting.
			recyclerView.setAdapter(filterTypeFragment3.new FilterAdapter(filterTypeFragment3.host.getAllItems(selection != null ? selection.filterType : filterTypeFragment3.filterType), facet, instance.showFacetCounts));
		} else {
			List<FilterSelectActivity.FilterItem> allChips = (List<FilterSelectActivity.FilterItem>) value;
			// The tapped row is replaced by its sub-items: a row at index 2 with three children
			// becomes rows 2 to 4, and later rows shift down by two. The unchecked cast assumes
			// every element is a FilterItem.
			instance.items.remove(position);
			instance.items.addAll(position, allChips);
			instance.updateFacet(facet);
		}
		instance.fragment.host.onScrolled();
	}
}
