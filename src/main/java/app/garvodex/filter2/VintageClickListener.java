/*
 * Adds or removes a vintage year in the current search when its row is tapped, then rebinds that
 * row so its selection icon follows.
 */
package app.garvodex.filter2;

import android.view.View;

import app.main.wineexplorer.filter.FilterState.VintageFilterState;

import java.util.ArrayList;

public class VintageClickListener implements View.OnClickListener {
    public final VintageFilterAdapter.VintageViewHolder viewHolder;
    public final Integer year;

    public VintageClickListener(final VintageFilterAdapter.VintageViewHolder viewHolder, final Integer year) {
        this.viewHolder = viewHolder;
        this.year = year;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Integer> years = ((VintageFilterState) viewHolder.adapter.listener).search.getWine_years();

        if (years.contains(year)) {
            // year is a boxed Integer, so remove(Object) is chosen and the value 2015 is removed,
            // not the element at index 2015.
            years.remove(year);
        } else {
            years.add(year);
        }
        VintageFilterAdapter vintageAdapter = viewHolder.adapter;
        vintageAdapter.notifyItemChanged(vintageAdapter.years.indexOf(year));
    }

}
