/*
 * Opens the explore-results screen filtered by the wine preference a row represents. onClick
 * builds an explicit intent by class name and adds a one-element id list for a style, grape or
 * region preference. It attaches the stored price range when one is available, logs a market band
 * analytics event with the adapter's section title, and then starts the activity.
 */
package app.market.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import java.io.Serializable;
import java.util.ArrayList;

import app.analytics.Analytics;
import app.wine.filter.CameraPrefKeys;

public final class ExploreResultsClickListener implements View.OnClickListener {
    public final PreferenceListAdapter host;
    public final UserWinePreferenceBackend preference;

    public ExploreResultsClickListener(PreferenceListAdapter preferenceListAdapter, UserWinePreferenceBackend userWinePreferenceBackend) {
        this.host = preferenceListAdapter;
        this.preference = userWinePreferenceBackend;
    }

    @Override
    public final void onClick(View view) {
        PreferenceListAdapter preferenceListAdapter = this.host;
        UserWinePreferenceBackend userWinePreferenceBackend = this.preference;
        Intent intent = new Intent();
        intent.setClassName(preferenceListAdapter.context, "com.soltator.activities.ExploreResultsActivity");
        // Only these three object types add a filter extra; any other type opens the screen with
        // no style, grape or region filter.
        if (ObjectTypeId.STYLE.equals(userWinePreferenceBackend.objectTypeId)) {
            ArrayList<Long> list = new ArrayList<>();
            list.add(userWinePreferenceBackend.objectId);
            intent.putExtra("styles", list);
        } else if (ObjectTypeId.GRAPE.equals(userWinePreferenceBackend.objectTypeId)) {
            ArrayList<Long> list = new ArrayList<>();
            list.add(userWinePreferenceBackend.objectId);
            intent.putExtra("grapes", list);
        } else if (ObjectTypeId.REGION.equals(userWinePreferenceBackend.objectTypeId)) {
            ArrayList<Long> list = new ArrayList<>();
            list.add(userWinePreferenceBackend.objectId);
            intent.putExtra("regions", list);
        }
        // Price filtering falls back in two steps. With no stored range, both bounds stay null and
        // no price extras are added. With a range whose minimum or maximum is 0, both bounds are
        // replaced by the range's defaults, so a stored minimum 0 and maximum 50 is discarded as a
        // pair, not just its zero end.
        PriceRange priceRange = CameraPrefKeys.getPriceRange(true);
        Float minimum = null;
        Float maximum;
        if (priceRange != null) {
            minimum = (float) priceRange.price_range.minimum;
            maximum = (float) priceRange.price_range.maximum;
            if (minimum.floatValue() == 0.0f || maximum.floatValue() == 0.0f) {
                minimum = (float) priceRange.defaults.minimum;
                maximum = (float) priceRange.defaults.maximum;
            }
        } else {
            maximum = null;
        }
        Float[] prices = {minimum, maximum};
        // Both bounds are sent together or not at all, boxed as Float serializable extras.
        if (prices[0] != null && prices[1] != null) {
            intent.putExtra("price_min", (Serializable)prices[0]);
            intent.putExtra("price_max", (Serializable)prices[1]);
        }
        Analytics.Event event = Analytics.Event.MARKET_ACTION_BAND;
        Serializable[] properties = {"Band type", preferenceListAdapter.sectionTitle, "Action", "Open search"};
        CoreApplication.instance.logEventWithPayload(event, properties);
        preferenceListAdapter.context.startActivity(intent);
    }
}
