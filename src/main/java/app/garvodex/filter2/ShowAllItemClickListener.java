/*
 * Expands a group of wine styles when its show-all row is tapped. The handler removes the name
 * from the show-all items and adds it to the section's collapsedCountries. It then refreshes the
 * show-all binder and inserts the group's remaining styles into the style adapter, right after the
 * last style that adapter shows for the group. Both the style section and the underlying adapter
 * are then notified.
 */
package app.garvodex.filter2;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.WineStyle;

import app.garvodex.filter.WineStyleSectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShowAllItemClickListener implements View.OnClickListener {
    public final ShowAllFilterAdapter.ShowAllFilterViewHolder holder;
    public final String name;

    public ShowAllItemClickListener(ShowAllFilterAdapter.ShowAllFilterViewHolder holder, String name) {
        this.holder = holder;
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        holder.outer.items.remove(name);
        ShowAllFilterAdapter.ShowAllFilterListener listener = holder.outer.listener;
        holder.getAdapterPosition();
        WineStyleSectionAdapter.ShowAllFilter showAllFilter = (WineStyleSectionAdapter.ShowAllFilter) listener;
        showAllFilter.outer.collapsedCountries.add(name);
        showAllFilter.outer.binders.get(WineStyleSectionAdapter.WineStyleRowType.SHOW_ALL).notifySectionDataChanged();
        ArrayList<WineStyle> sectionStyles = showAllFilter.outer.sectionsByCountry.get(name);
        // subList(3, size) takes every style after the first three. For a group of 5 styles,
        // indexes 3 and 4 are inserted. A group with fewer than three styles makes subList throw.
        int size = sectionStyles.size();
        WineStyleAdapter styleAdapter = (WineStyleAdapter) showAllFilter.outer.binders.get(WineStyleSectionAdapter.WineStyleRowType.WINE_STYLE_SELECTION);
        // Insert the remaining styles of the group right after its last visible one
        List<WineStyle> subList = sectionStyles.subList(3, size);

        // The insert point is one past the index, within styles, of the last entry in
        // stylesByGroup for this name. If that style sits at index 7, the new styles start at 8.
        styleAdapter.styles.addAll(styleAdapter.styles.indexOf(styleAdapter.stylesByGroup.get(name).get(styleAdapter.stylesByGroup.get(name).size()-1)) + 1, subList);
        styleAdapter.notifySectionDataChanged();
        showAllFilter.outer.binders.get(WineStyleSectionAdapter.WineStyleRowType.WINE_STYLE_SELECTION).a.notifyDataSetChanged();
    }
}
