/*
 * Click handler that feeds the fragment's stored query back into its own onQueryTextChange,
 * repeating the text-change handling for that query.
 */
package app.fragment.listeners;

import android.view.View;

import com.soltator.fragments.SearchAllSoltatorFragment;

public final class SearchAllQueryListener implements View.OnClickListener {
    public final SearchAllSoltatorFragment fragment;

    public SearchAllQueryListener(SearchAllSoltatorFragment searchAllSoltatorFragment) {
        this.fragment = searchAllSoltatorFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onQueryTextChange(this.fragment.query);
    }
}
