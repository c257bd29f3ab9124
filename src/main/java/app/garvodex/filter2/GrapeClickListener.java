/*
 * Toggles a grape in the current search's grape ids when its row is tapped, then redraws that one
 * row. The adapter's listener must be a GrapeFilterState whose grape id list is non-null; the id
 * is removed if present, otherwise appended.
 */
package app.garvodex.filter2;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Grape;

import app.main.wineexplorer.filter.FilterState.GrapeFilterState;

import java.util.ArrayList;

public class GrapeClickListener implements View.OnClickListener {
    public final GrapeFilterAdapter.GrapeViewHolder viewHolder;
    public final Grape grape;

    public GrapeClickListener(final GrapeFilterAdapter.GrapeViewHolder viewHolder, final Grape grape) {
        this.viewHolder = viewHolder;
        this.grape = grape;
    }

    @Override
    public void onClick(View v) {
        GrapeFilterAdapter.GrapeSelectionListener listener = viewHolder.adapter.listener;
        Grape clicked = this.grape;
        ArrayList<Long> grapeIds = ((GrapeFilterState) listener).search.getGrape_ids();
        if (grapeIds.contains(clicked.getId())) {
            grapeIds.remove(clicked.getId());
        } else {
            grapeIds.add(clicked.getId());
        }
        GrapeFilterAdapter adapter = viewHolder.adapter;
        // The row to refresh is found by the grape's index in the adapter list, not by the
        // holder's position.
        adapter.notifyItemChanged(adapter.grapes.indexOf(this.grape));
    }

}
