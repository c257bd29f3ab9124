/*
 * Handles the explore button of a GarvoDexAdapter. It takes whichever of grape, wine style or
 * country the adapter holds, logs SEARCH_BUTTON_EXPLORE with its type and id, and then starts a
 * search filtered by it. When the adapter has a merchant, the search is scoped to that merchant's
 * id and has no rating or price bounds. Otherwise it uses a minimum rating of 3.0 and the default
 * bounds of the price range read from CameraPrefKeys.
 */
package app.explorer;

import android.app.Activity;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.restmanager.vivinomodels.PriceRange;

import app.analytics.Analytics;
import app.vintage.SearchIntents;
import app.wine.filter.CameraPrefKeys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ExploreClickListener implements View.OnClickListener {
    public final GarvoDexAdapter adapter;

    public ExploreClickListener(GarvoDexAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        String type;
        GarvoDexAdapter adapter = this.adapter;
        List grapeIds = new ArrayList();
        List styleIds = new ArrayList();
        List countryCodes = new ArrayList();
        // Only the first non-null of grape, style and country fills a filter list, checked in that
        // order.
        if (adapter.grape != null) {
            grapeIds.add(adapter.grape.getId());
        } else if (adapter.wineStyle != null) {
            styleIds.add(adapter.wineStyle.getId());
        } else if (adapter.country != null) {
            countryCodes.add(adapter.country.getCode());
        }
        Analytics.Event event = Analytics.Event.SEARCH_BUTTON_EXPLORE;
        Serializable[] payload = new Serializable[4];
        payload[0] = "Type";
        // The analytics type and id check style before grape. If both are set, the search filters
        // by grape while the event reports the style. With none set, the type is "Country" and the
        // id stays null.
        if (adapter.wineStyle != null) {
            type = "Regional Style";
        } else {
            type = adapter.grape != null ? "Grape" : "Country";
        }
        payload[1] = type;
        payload[2] = "Object ID";
        Serializable objectId = null;
        if (adapter.wineStyle != null) {
            objectId = adapter.wineStyle.getId();
        } else if (adapter.grape != null) {
            objectId = adapter.grape.getId();
        } else if (adapter.country != null) {
            objectId = adapter.country.getCode();
        }
        payload[3] = objectId;
        CoreApplication.instance.logEventWithPayload(event, payload);
        PriceRange priceRange = CameraPrefKeys.getPriceRange();
        Activity activity = adapter.activity;
        // Empty lists become null, so the intent carries no filter for those criteria.
        List styles = styleIds.isEmpty() ? null : styleIds;
        List countries = countryCodes.isEmpty() ? null : countryCodes;
        List grapes = grapeIds.isEmpty() ? null : grapeIds;
        // Example: with no merchant and price defaults of 10 and 50, the search gets rating ≥ 3.0,
        // price 10–50 and no merchant id. With a merchant, all three bounds are null and only the
        // merchant id is passed.
        Float minRating = adapter.merchant == null ? Float.valueOf(3.0f) : null;
        Float minPrice = (adapter.merchant != null || priceRange == null) ? null : Float.valueOf(priceRange.defaults.minimum);
        Float maxPrice = (adapter.merchant != null || priceRange == null) ? null : Float.valueOf(priceRange.defaults.maximum);
        Merchant merchant = adapter.merchant;
        activity.startActivity(SearchIntents.createIntent(styles, null, countries, grapes, null, null, minRating, null, minPrice, maxPrice, null, merchant != null ? Long.valueOf(merchant.getId()) : null));
    }
}
