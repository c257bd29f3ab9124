/*
 * Click handler for a show all row that works directly on FilterSortAdapter's fields. It clears
 * positionTypes, removes its own type from the show all section and expands the section that type
 * names. Filter sections expand through setCollapsed(true), while the sort section is expanded
 * here by setting showAll and reporting its extra rows.
 */
package app.ui.winetype;

import android.view.View;

/**
 * Expands the section named by filter and drops the cached row types, whose positions move.
 */
public class ShowAllClickListener implements View.OnClickListener {

    public final ShowAllAdapter.ShowAllListener listener;
    public final FilterSortAdapter.ItemType filter;

    /**
     * listener must be the FilterSortAdapter itself, because onClick casts it.
     */
    public ShowAllClickListener(ShowAllAdapter.ShowAllViewHolder holder, ShowAllAdapter.ShowAllListener listener, FilterSortAdapter.ItemType filter) {
        this.listener = listener;
        this.filter = filter;
    }

    @Override
    public void onClick(View view) {
        FilterSortAdapter adapter = (FilterSortAdapter) listener;
        adapter.positionTypes.clear();
        String message = "onShowAllClicked: " + filter;
        // List.remove(Object) drops only the first entry equal to this type.
        adapter.showAllAdapter.items.remove(filter);
        // Expand the section that belongs to the clicked "show all" row
        if (filter == FilterSortAdapter.ItemType.WINE_TYPE_FILTER) {
            adapter.wineTypeFilterAdapter.setCollapsed(true);
        } else if (filter == FilterSortAdapter.ItemType.FOOD_FILTER) {
            adapter.foodFilterAdapter.setCollapsed(true);
        } else if (filter == FilterSortAdapter.ItemType.COUNTRIES_FILTER) {
            adapter.countriesFilterAdapter.setCollapsed(true);
        } else if (filter == FilterSortAdapter.ItemType.PLACES_FILTER) {
            adapter.placesFilterAdapter.setCollapsed(true);
        } else if (filter == FilterSortAdapter.ItemType.GRAPE_FILTER) {
            adapter.grapeFilterAdapter.setCollapsed(true);
        } else if (filter == FilterSortAdapter.ItemType.REGIONAL_FILTER) {
            adapter.regionalFilterAdapter.setCollapsed(true);
        } else if (filter == FilterSortAdapter.ItemType.EXPERT_FILTER) {
            adapter.expertFilterAdapter.setCollapsed(true);
        } else if (filter == FilterSortAdapter.ItemType.SORT) {
            // Same steps as setCollapsed(true): set the flag, refresh row 3, then report the
            // remaining rows as inserted at 4. Example: 9 sort labels give a count of 5.
            SortAdapter sortAdapter = adapter.sortAdapter;
            sortAdapter.showAll = true;
            int count = sortAdapter.sortLabels.size() - 4;
            sortAdapter.notifyItemChanged(3);
            sortAdapter.config.notifySectionItemRangeInserted(sortAdapter, 4, count);
        }
    }
}
