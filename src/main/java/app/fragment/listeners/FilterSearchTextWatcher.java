/*
 * Live search for a filter list. After each edit it shows or hides the clear button, then rebuilds
 * the adapter's items from the host's search results while keeping the old first row at the top.
 */
package app.fragment.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

import java.util.List;

public class FilterSearchTextWatcher implements TextWatcher {

	public final FilterTypeFragment.FilterAdapter filterType;
    public final FilterTypeFragment.FilterAdapter.SearchViewHolder viewHolder;
	public final FilterSelectActivity.FilterItem selection;

	public FilterSearchTextWatcher(FilterTypeFragment.FilterAdapter filterType, FilterTypeFragment.FilterAdapter.SearchViewHolder history, FilterSelectActivity.FilterItem selection) {
		this.filterType = filterType;
		this.viewHolder = history;
		this.selection = selection;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
        // The clear button is hidden only while the field is empty, so it appears as soon as one
        // character is typed.
        if (TextUtils.isEmpty(s)) {
            viewHolder.clearButton.setVisibility(View.GONE);
        } else {
            viewHolder.clearButton.setVisibility(View.VISIBLE);
        }

        // The returned list is modified in place, so searchItems must return a modifiable list.
        // The old first item is inserted at index 0 before the old contents are cleared, and items
        // must not be empty or get(0) throws.
        List list = filterType.fragment.host.searchItems(selection.filterType, s.toString());
		list.add(0, filterType.items.get(0));
        filterType.items.clear();
        filterType.items.addAll(list);
        filterType.notifyDataSetChanged();
	}
}
