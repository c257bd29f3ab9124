/*
 * Click handler that clears the search text, hides the no-results layout, shows the results list
 * and reopens the search view.
 */
package app.fragment.listeners;

import android.view.View;

import com.lapism.searchview.SearchView;
import com.soltator.fragments.SearchAllSoltatorFragment;

public final class SearchViewClearClickListener implements View.OnClickListener {
    public final SearchAllSoltatorFragment fragment;

    public SearchViewClearClickListener(SearchAllSoltatorFragment searchAllSoltatorFragment) {
        this.fragment = searchAllSoltatorFragment;
    }

    @Override
    public final void onClick(View view) {
        SearchAllSoltatorFragment searchAllSoltatorFragment = this.fragment;
        // The search view comes from the fragment's callbacks, so they must be set before a click.
        SearchView searchView = searchAllSoltatorFragment.callbacks.getSearchView();
        searchView.setText("");
        // Either view may be absent; each one is touched only when it is non-null.
        if (searchAllSoltatorFragment.noResultLayout != null) {
            searchAllSoltatorFragment.noResultLayout.setVisibility(View.GONE);
        }
        if (searchAllSoltatorFragment.recyclerView != null) {
            searchAllSoltatorFragment.recyclerView.setVisibility(View.VISIBLE);
        }
        searchView.open(true);
    }
}
