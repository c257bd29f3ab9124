/*
 * Turns a tap on a year row into a year selection on its adapter. Row 0 means no year, and every
 * later row maps to one entry of the adapter's years list.
 */
package app.fragment.listeners;

import android.view.View;


import com.soltator.fragments.FilterSpecialFragment;

import java.util.Objects;

public final class FilterOptionClickListener implements View.OnClickListener {
    public final FilterSpecialFragment.YearAdapter filter;
    public final FilterSpecialFragment.YearViewHolder holder;

    @Override
    public final void onClick(final View view) {
        final FilterSpecialFragment.YearAdapter filter = this.filter;
        Objects.requireNonNull(filter);
        final int adapterPosition = this.holder.getAdapterPosition();
        // The first row clears the year selection
        if (adapterPosition == 0) {
            filter.setSelectedYear(null);
            return;
        }
        // Rows sit one below their list index because of the clearing row, so a tap on row 3
        // selects years.get(2).
        filter.setSelectedYear(filter.years.get(adapterPosition - 1));
    }

    public FilterOptionClickListener(final FilterSpecialFragment.YearAdapter filter, final FilterSpecialFragment.YearViewHolder holder) {
        this.filter = filter;
        this.holder = holder;
    }
}
