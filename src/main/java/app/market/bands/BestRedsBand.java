/*
 * Supplies the best_reds_for_you title resource to ExploreWineBand and passes every other
 * constructor argument through unchanged; loading and binding all come from the superclass.
 */
package app.market.bands;

import androidx.fragment.app.FragmentActivity;

import soltator.web.app.R;

import app.recycler.binding.AdapterConfig;
import app.analytics.Analytics;
import app.vintage.TrackingSource;

public class BestRedsBand extends ExploreWineBand {
    public BestRedsBand(AdapterConfig adapterConfig, FragmentActivity fragmentActivity, androidx.fragment.app.FragmentManager fragmentManager, long merchantId, Analytics.Event event, TrackingSource trackingSource) {
        super(adapterConfig, fragmentActivity, fragmentManager, merchantId, R.string.best_reds_for_you, event, trackingSource);
    }
}
