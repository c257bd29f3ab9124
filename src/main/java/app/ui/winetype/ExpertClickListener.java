/*
 * Click handler for expert filter rows that toggles the row's check mark and keeps the adapter's
 * selectedPosition in step with it. Checking a new row records its position, has the adapter
 * rebind the row checked before so that row clears, and reports the expert category with the item;
 * unchecking clears the selection and reports nulls.
 */
package app.ui.winetype;

import android.view.View;

import app.auth2.WineCategoryType;
import search.filters.SearchFilters;

public class ExpertClickListener implements View.OnClickListener {
    public final ExpertFilterAdapter.ExpertViewHolder holder;
    public final SearchFilters item;
    public final int position;

    public ExpertClickListener(ExpertFilterAdapter.ExpertViewHolder holder, SearchFilters item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String message = "onClick: " + item;
        if (holder.checkedMark.isChecked()) {
            holder.checkedMark.setChecked(false);
            // Reached through holder.outer, since the selection lives on the adapter and is shared
            // by all its rows.
            holder.outer.selectedPosition = null;
            ((FilterSortAdapter) holder.outer.listener).onCategoryClicked(null, null);
        } else {
            holder.checkedMark.setChecked(true);
            Integer oldPosition = null;

            if (holder.outer.selectedPosition != null) {
                oldPosition = holder.outer.selectedPosition;
            }
            // Stored before the old row is rebound, so that rebind computes its check mark from
            // the new position.
            holder.outer.selectedPosition = position;

            if (oldPosition != null) {
                holder.outer.notifyItemChanged(oldPosition);
            }
            ((FilterSortAdapter) holder.outer.listener).onCategoryClicked(WineCategoryType.CATEGORYTYPE_EXPERT_REVIEWS, item);
        }
    }
}
