/*
 * Responds to a tap on a popular-search card by logging an analytics event chosen by the adapter's
 * origin, and then opening the search. The four origins log different payloads, but every path
 * ends in the same GarvoDexFragment.startSearch call with the item's saved search. The adapter,
 * item and holder are fixed when PopularSearchAdapter binds the row.
 */
package app.garvodex.filter;

import android.view.View;

import app.analytics.Analytics;
import d.v.filters.FilterTracking;
import app.garvodex.model.PopularSearch;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.garvodex.fragments.GarvoDexFragment;

import java.io.Serializable;

public class PopularSearchClickListener implements View.OnClickListener {
        public final PopularSearchAdapter adapter;
        public final PopularSearch item;
        public final PopularSearchAdapter.PopularSearchViewHolder holder;

        public PopularSearchClickListener(PopularSearchAdapter adapter, PopularSearch item, PopularSearchAdapter.PopularSearchViewHolder holder) {
            this.adapter = adapter;
            this.item = item;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // adapter.listener must not be null, because a switch on a null enum throws
            // NullPointerException before any logging or navigation happens.
            switch (adapter.listener) {
                case HOME_FEED:
                    // The home feed logs only a fixed type and action pair, with nothing about the
                    // search itself.
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.HOME_PROMO_CARD_ACTION, new Serializable[]{"Type", "Popular WE Searches",
                            "Action", "Open"});
                    break;
                case EXPLORE_FRAGMENT:
                    GarvoDexSearch garvoDexSearch = item.search;
                    // The payload is built as alternating key and value entries. Every list filter
                    // is flattened with FilterTracking.joinWithCommas, while the price bounds and
                    // the rating are passed as they are, nulls included.
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.EXPLORE_BUTTON_FIND_WINES, new Serializable[]{"Wine type", FilterTracking.joinWithCommas(garvoDexSearch.getWine_types()),
                            "Price range min", garvoDexSearch.getPrice_range_minimum(),
                            "Price range max", garvoDexSearch.getPrice_range_maximum(),
                            "Average rating", garvoDexSearch.getAverage_rating(),
                            "Styles", FilterTracking.joinWithCommas(garvoDexSearch.getWine_style_ids()),
                            "Regions", FilterTracking.joinWithCommas(garvoDexSearch.getRegion_ids()),
                            "Grapes", FilterTracking.joinWithCommas(garvoDexSearch.getGrape_ids()),
                            "Countries", FilterTracking.joinWithCommas(garvoDexSearch.getCountry_codes()),
                            "Food pairing", FilterTracking.joinWithCommas(garvoDexSearch.getFood_pairing_ids()),
                            "Vintages", FilterTracking.joinWithCommas(garvoDexSearch.getWine_years()),
                            "From", "Popular Searches"});

                    break;
                case VC_LANDING:
                    FilterTracking.trackAnalytics(Analytics.Event.VC_Landing_Page_Button_Popular_Search);
                    break;
                case MARKET:
                    // item.name is passed to getString, so it has to be a string resource id. The
                    // band position sent is the adapter's maxVisible, not a computed index.
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND, new Serializable[]{
                            "Band type", "Poplar we searches",
                            "Action", "Open we search",
                            "Name", holder.itemView.getContext().getString(item.name),
                            "Position in band", holder.getAdapterPosition(),
                            "Position of the band", adapter.maxVisible});
                    break;
            }
            // This runs after the switch for every origin, so the search opens no matter which
            // event was logged.
            GarvoDexFragment.startSearch(holder.itemView.getContext(), item.search);
        }
    }
