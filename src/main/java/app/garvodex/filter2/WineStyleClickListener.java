/*
 * Reacts to a tap on a wine style row. A style with no exclusions either starts a style search,
 * when the filter's showSearch is set, or toggles its id in selectedIds; the row is then rebound.
 * A style with exclusions posts a FilterGroup for STYLES on the default EventBus, carrying the
 * row's index in styles and the exclusion list.
 */
package app.garvodex.filter2;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.vivinomodels.PriceRange;

import app.analytics.Analytics;
import app.main.explore.ExploreSource;
import app.core.filters.FilterExclusion;
import app.vintage.SearchIntents;
import garvodex.filter.FilterGroup;
import app.garvodex.filter.WineStyleSectionAdapter;
import app.wine.filter.CameraPrefKeys;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class WineStyleClickListener implements View.OnClickListener {
    public final WineStyleAdapter.WineStyleViewHolder holder;
    public final WineStyle style;

    public WineStyleClickListener(WineStyleAdapter.WineStyleViewHolder holder, WineStyle style) {
        this.holder = holder;
        this.style = style;
    }

    @Override
    public void onClick(View view) {
        style.getName();
        if (((WineStyleSectionAdapter.WineStyleFilter) holder.outer.listener).getExclusions(style).isEmpty()) {
            WineStyle wineStyle = style;
            if (((WineStyleSectionAdapter.WineStyleFilter) holder.outer.listener).showSearch) {
                ArrayList<Long> wineStyleIds = new ArrayList<>(1);
                wineStyleIds.add(wineStyle.getId());

                Float mMaxPrice = null;
                Float mMinPrice = null;
                // When there is no default price range, both bounds stay null and are passed to
                // the intent as null.
                PriceRange priceRange = CameraPrefKeys.getDefaultPriceRange();

                if (priceRange != null) {
                    // The default minimum and maximum are cast to float to fit the intent's Float
                    // arguments.
                    mMinPrice = (float) priceRange.defaults.minimum;
                    mMaxPrice = (float) priceRange.defaults.maximum;
                }
                // The find-wines event is logged with the style id before the search activity
                // starts.
                CoreApplication.instance.logEventWithPayload(Analytics.Event.EXPLORE_BUTTON_FIND_WINES, "Style", wineStyleIds.get(0));
                ((WineStyleSectionAdapter.WineStyleFilter) holder.outer.listener).activity.startActivity(SearchIntents.createStyleSearchIntent(wineStyleIds, null, null, null, null, null, null, null, null, null, null, mMinPrice, mMaxPrice, null, null, ExploreSource.STYLE));

            } else if (((WineStyleSectionAdapter.WineStyleFilter) holder.outer.listener).selectedIds.contains(wineStyle.getId())) {
                ((WineStyleSectionAdapter.WineStyleFilter) holder.outer.listener).selectedIds.remove(wineStyle.getId());
            } else {
                ((WineStyleSectionAdapter.WineStyleFilter) holder.outer.listener).selectedIds.add(wineStyle.getId());
            }

            // Runs after every branch with no exclusions. After the search branch it rebinds the
            // row with its selection unchanged.
            holder.outer.notifyItemChanged(holder.outer.styles.indexOf(style));

        } else {
            String tag = WineStyleAdapter.TAG;
            // The index comes from the styles list, not from the holder's adapter position.
            FilterGroup filterGroup = new FilterGroup(FilterExclusion.STYLES, holder.outer.styles.indexOf(style), ((WineStyleSectionAdapter.WineStyleFilter) holder.outer.listener).getExclusions(style));
            EventBus.getDefault().post(filterGroup);
        }
    }
}
