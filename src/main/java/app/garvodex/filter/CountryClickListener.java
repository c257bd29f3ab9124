/*
 * Handles a tap on a country row in a filter list. When the adapter's listener accepts the
 * country, it passes on the click and redraws that row. Otherwise it posts an event on the default
 * EventBus, leaving the reply to whatever subscribes.
 */
package app.garvodex.filter;

import android.view.View;

import app.core.filters.FilterExclusion;
import garvodex.filter.FilterGroup;
import app.garvodex.viewholder.FilterItemViewHolder;

import com.soltator.databasemanager.vivinomodels.Country;

public class CountryClickListener implements View.OnClickListener {

    public final CountryAdapter adapter;
    public final Country country;
    public final FilterItemViewHolder holder;

    public CountryClickListener(final CountryAdapter adapter, final Country country, final FilterItemViewHolder holder) {
        this.adapter = adapter;
        this.country = country;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The listener is asked first, so a disabled country never reaches onCountryClicked and
        // its row is not refreshed.
        if (!adapter.listener.isCountryDisabled(country)) {
            adapter.listener.onCountryClicked(country);
            // The position is read at click time rather than captured at bind time, so the row
            // that gets refreshed is the one currently at this holder's spot.
            adapter.notifyItemChanged(holder.getAdapterPosition());
        } else {
            // The event carries FilterExclusion.COUNTRIES, the row's current adapter position and
            // FilterExclusion.TYPES, in that order.
            org.greenrobot.eventbus.EventBus.getDefault().post(new FilterGroup(FilterExclusion.COUNTRIES, holder.getAdapterPosition(), FilterExclusion.TYPES));
        }
    }
}
