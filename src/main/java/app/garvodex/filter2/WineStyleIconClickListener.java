/*
 * Handles taps on wine style icon rows. A style with no exclusions has its id toggled in the
 * search's wine style id list, and its row is rebound. Otherwise a FilterGroup for STYLES is
 * posted with the holder's adapter position and the exclusions. In every case a
 * SelectionChangedEvent follows on the default EventBus.
 */
package app.garvodex.filter2;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.WineStyle;

import app.core.filters.FilterExclusion;
import garvodex.filter.FilterGroup;
import app.garvodex.events.SelectionChangedEvent;
import app.garvodex.filter.FilterAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class WineStyleIconClickListener implements View.OnClickListener {
    public final WineStyleIconAdapter.WineStyleIconViewHolder holder;
    public final WineStyle style;

    public WineStyleIconClickListener(WineStyleIconAdapter.WineStyleIconViewHolder holder, WineStyle style) {
        this.holder = holder;
        this.style = style;
    }

    @Override
    public void onClick(View view) {
        String filterTag = FilterAdapter.TAG;
        style.getName();
        if (((FilterAdapter.WineStyleIconFilter) holder.outer.listener).getExclusions(style).isEmpty()) {
            ArrayList<Long> wineStyleIds = ((FilterAdapter.WineStyleIconFilter) holder.outer.listener).search.getWine_style_ids();
            // remove is passed the id as an object, so the list removes the matching value, not an
            // element at that index.
            if (wineStyleIds.contains(style.getId()))
                wineStyleIds.remove(style.getId());
            else
                wineStyleIds.add(style.getId());

            holder.outer.notifyItemChanged(holder.outer.styles.indexOf(style));
        } else {
            FilterGroup filterGroup = new FilterGroup(FilterExclusion.STYLES, holder.getAdapterPosition(), ((FilterAdapter.WineStyleIconFilter) holder.outer.listener).getExclusions(style));
            EventBus.getDefault().post(filterGroup);
        }
        // Posted after both branches, including a tap that only reports exclusions.
        EventBus.getDefault().post(new SelectionChangedEvent());
    }
}
