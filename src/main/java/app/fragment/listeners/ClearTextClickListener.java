/*
 * Clears the text of the search row's edit field when the attached view is tapped, leaving the
 * holder and its adapter otherwise untouched.
 */
package app.fragment.listeners;

import android.view.View;

import com.soltator.fragments.FilterTypeFragment;

public final class ClearTextClickListener implements View.OnClickListener {
    public final FilterTypeFragment.FilterAdapter.SearchViewHolder searchHolder;

    @Override
    public final void onClick(final View view) {
        this.searchHolder.editText.setText("");
    }

    public ClearTextClickListener(final FilterTypeFragment.FilterAdapter.SearchViewHolder searchHolder) {
        this.searchHolder = searchHolder;
    }
}
