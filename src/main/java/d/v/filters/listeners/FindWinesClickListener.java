/*
 * Click handler for the find-wines button of a MoreFiltersActivity. It applies the activity's
 * filters, logs the criteria as an analytics event, launches a search built from the same
 * criteria, then closes the activity. Logging and the search intent read activity.search only
 * after applyFilters and onFiltersApplied have run.
 */
package d.v.filters.listeners;

import android.view.View;

import com.soltator.garvodex.activities.MoreFiltersActivity;

import app.analytics.Analytics;
import app.vintage.SearchIntents;
import d.v.filters.FilterTracking;

public final class FindWinesClickListener implements View.OnClickListener {

  public final MoreFiltersActivity activity;

  public FindWinesClickListener(MoreFiltersActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    MoreFiltersActivity activity = this.activity;
    activity.applyFilters();
    activity.onFiltersApplied();
    // Price bounds are converted with floatValue, then widened to double by trackFilterSearch. A
    // null average rating is logged as 0, but a null price bound throws NullPointerException here.
    FilterTracking.trackFilterSearch(Analytics.Event.FULL_FILTERS_LIST_BUTTON_FIND_WINES,
        activity.search.getWine_types(), activity.search.getPrice_range_minimum().floatValue(),
        activity.search.getPrice_range_maximum().floatValue(),
        activity.search.getAverage_rating() != null ? activity.search.getAverage_rating()
            .floatValue() : 0.0F, activity.search.getWine_style_ids(), activity.search.getRegion_ids(),
        activity.search.getGrape_ids(), activity.search.getCountry_codes(),
        activity.search.getFood_pairing_ids(), activity.search.getWine_years(),
        activity.search.getWsa(), activity.search.getNatural());
    // Passes the average rating as is, so it may be null, unlike the tracking call. The two nulls
    // fill intent arguments this click does not set.
    activity.startActivity(SearchIntents.createSearchIntent(
        activity.search.getWine_style_ids(),
        activity.search.getWine_types(),
        activity.search.getCountry_codes(),
        activity.search.getGrape_ids(),
        activity.search.getFood_pairing_ids(),
        activity.search.getRegion_ids(),
        activity.search.getAverage_rating(),
        activity.search.getWine_years(),
        activity.search.getWsa(),
        activity.search.getWsa_year(),
        activity.search.getNatural(),
        activity.search.getPrice_range_minimum(),
        activity.search.getPrice_range_maximum(),
        null, null, activity.mainFilter));
    // Closes the filter screen once the search has started, running any exit transition first.
    activity.supportFinishAfterTransition();
  }
}
