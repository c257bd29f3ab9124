package app.ui.winetype;

import android.view.View;

/**
 * Expands the section named by filter and clears all current filter selections.
 */
public class ShowAllClickListener implements View.OnClickListener {

    public final ShowAllAdapter.ShowAllListener listener;
    public final FilterSortAdapter.ItemType filter;

    public ShowAllClickListener(ShowAllAdapter.ShowAllViewHolder holder, ShowAllAdapter.ShowAllListener listener, FilterSortAdapter.ItemType filter) {
        this.listener = listener;
        this.filter = filter;
    }

    @Override
    public void onClick(View view) {
        // The listener must be a FilterSortAdapter or this cast throws ClassCastException.
        FilterSortAdapter adapter = (FilterSortAdapter) listener;
        adapter.selectedFilters.clear();
        String message = "onShowAllClicked: " + filter;
        // remove(Object) drops the first matching ItemType. An absent one leaves the list
        // unchanged.
        adapter.showAllAdapter.items.remove(filter);
        // Expand the section that belongs to the clicked "show all" row
        if (filter == FilterSortAdapter.ItemType.WINE_TYPE_FILTER) {
            adapter.wineTypeAdapter.setCollapsed(true);
        } else if (filter == FilterSortAdapter.ItemType.FOOD_FILTER) {
            adapter.foodAdapter.setCollapsed(true);
        } else if (filter == FilterSortAdapter.ItemType.COUNTRIES_FILTER) {
            adapter.countryAdapter.setCollapsed(true);
        } else if (filter == FilterSortAdapter.ItemType.PLACES_FILTER) {
            adapter.placeAdapter.setCollapsed(true);
        } else if (filter == FilterSortAdapter.ItemType.GRAPE_FILTER) {
            adapter.grapeAdapter.setCollapsed(true);
        } else if (filter == FilterSortAdapter.ItemType.REGIONAL_FILTER) {
            adapter.regionalAdapter.setCollapsed(true);
        } else if (filter == FilterSortAdapter.ItemType.EXPERT_FILTER) {
            adapter.expertAdapter.setCollapsed(true);
        } else if (filter == FilterSortAdapter.ItemType.SORT) {
            // The sort adapter gets the same steps as setCollapsed. Example with 9 items: row 3 is
            // refreshed and 5 rows are inserted from position 4.
            SortOptionsAdapter sortAdapter = adapter.sortAdapter;
            sortAdapter.collapsed = true;
            int count = sortAdapter.items.size() - 4;
            sortAdapter.notifyItemChanged(3);
            sortAdapter.config.notifyItemRangeInserted(sortAdapter, 4, count);
        }
    }
}
