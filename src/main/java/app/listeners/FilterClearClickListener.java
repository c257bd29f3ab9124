/*
 * Clears the search criteria from the filter screen, keeping only the list that belongs to the
 * screen's own filter type, then announces the reset on the default EventBus. The search object is
 * changed in place, so anything holding the same object sees the cleared state.
 */
package app.listeners;

import org.greenrobot.eventbus.EventBus;
import android.view.View;

import app.filter.FilterType;
import app.vintage.SearchIntents;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;

public final class FilterClearClickListener implements View.OnClickListener {

    private final FilterSelectActivity activity;

    public FilterClearClickListener(FilterSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FilterSelectActivity filterSelectActivity;
        FilterType type;
        GarvoDexSearch garvoDexSearch;

        filterSelectActivity = this.activity;
        // The screen's own type decides which of the four type-bound lists survive. For example,
        // on a REGION screen region_ids are kept while wine types, styles and pairings are
        // emptied.
        type = filterSelectActivity.getFilterType();

        garvoDexSearch = filterSelectActivity.search;
        // With no search object, nothing is cleared and no event is posted.
        if (garvoDexSearch != null) {
            if (!FilterType.TYPE.equals(type) && garvoDexSearch.getWine_types() != null && !garvoDexSearch.getWine_types().isEmpty()) {
                garvoDexSearch.getWine_types().clear();
            }
            if (!FilterType.STYLE.equals(type) && garvoDexSearch.getWine_style_ids() != null && !garvoDexSearch.getWine_style_ids().isEmpty()) {
                garvoDexSearch.getWine_style_ids().clear();
            }
            if (!FilterType.REGION.equals(type) && garvoDexSearch.getRegion_ids() != null && !garvoDexSearch.getRegion_ids().isEmpty()) {
                garvoDexSearch.getRegion_ids().clear();
            }
            if (!FilterType.PAIRING.equals(type) && garvoDexSearch.getFood_pairing_ids() != null && !garvoDexSearch.getFood_pairing_ids().isEmpty()) {
                garvoDexSearch.getFood_pairing_ids().clear();
            }
            // Years, grapes, country codes, wsa, wsa_year and natural are cleared whatever the
            // filter type.
            if (garvoDexSearch.getWine_years() != null && !garvoDexSearch.getWine_years().isEmpty()) {
                garvoDexSearch.getWine_years().clear();
            }
            if (garvoDexSearch.getGrape_ids() != null && !garvoDexSearch.getGrape_ids().isEmpty()) {
                garvoDexSearch.getGrape_ids().clear();
            }
            if (garvoDexSearch.getCountry_codes() != null && !garvoDexSearch.getCountry_codes().isEmpty()) {
                garvoDexSearch.getCountry_codes().clear();
            }
            if (garvoDexSearch.getWsa() != null) {
                garvoDexSearch.setWsa(null);
            }
            if (garvoDexSearch.getWsa_year() != null) {
                garvoDexSearch.setWsa_year(null);
            }
            if (garvoDexSearch.getNatural() != null) {
                garvoDexSearch.setNatural(null);
            }

            // Taste profile
            garvoDexSearch.setAcidity(null);
            // Together with acidity above, all five taste values are set to null with no checks,
            // so they end up null after every clear.
            garvoDexSearch.setFizziness(null);
            garvoDexSearch.setIntensity(null);
            garvoDexSearch.setSweetness(null);
            garvoDexSearch.setTannin(null);

            // SearchCleared is posted before SearchChanged, so subscribers see the clear first.
            // They then get the change, which carries currentFilterType and this same changed
            // search object.
            EventBus.getDefault().post(new SearchIntents.SearchCleared());
            EventBus.getDefault().post(new SearchIntents.SearchChanged(filterSelectActivity.currentFilterType, garvoDexSearch));
        }
    }
}
