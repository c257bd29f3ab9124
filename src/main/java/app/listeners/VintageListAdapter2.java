/*
 * Vintage list adapter that reuses PerfectBottleAdapter with a fixed set of arguments and limits
 * price binding. The short constructor enables favorite management by default, and prices are
 * bound only while lastVintageId is null.
 */
package app.listeners;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import app.ui.adapters.PerfectBottleAdapter;
import app.vintage.TrackingSource;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

public class VintageListAdapter2 extends PerfectBottleAdapter {
    public VintageListAdapter2(FragmentActivity fragmentActivity, List<Vintage> list, TrackingSource trackingSource, FragmentManager exploreTracker) {
        // Delegates with manageFavorites set to true.
        this(fragmentActivity, list, trackingSource, exploreTracker, true);
    }

    public VintageListAdapter2(FragmentActivity fragmentActivity, List<Vintage> list, TrackingSource trackingSource, FragmentManager exploreTracker, boolean manageFavorites) {
        // Only the activity, list, tracking source, fragment manager and favorites flag vary; the
        // null and false arguments are the same for every instance.
        super(fragmentActivity, null, trackingSource, false, exploreTracker, null, null, list, manageFavorites);
    }

    /**
     * Synchronized on the adapter instance, so concurrent calls to this method run one at a time.
     */
    @Override
    public synchronized void bindPrice(WineItemViewHolder wineItemViewHolder, Vintage vintage) {
        // Prices are bound only while no last vintage is set, as in the other band lists.
        if (this.lastVintageId != null) {
            return;
        }
        bindPriceViews(wineItemViewHolder, vintage, false, true);
    }
}
