/*
 * Storefront version of the more-filters screen. The default search is read from and written to
 * the saved search in CameraPrefKeys. The find button opens a wine search limited to the merchant
 * id passed in the starting intent.
 */
package com.soltator.garvodex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import soltator.web.app.R;

import app.vintage.SearchIntents;
import app.wine.filter.CameraPrefKeys;

public class StorefrontMoreFiltersActivity extends MoreFiltersActivity {

    @Override
    public GarvoDexSearch getDefaultSearch() {
        return CameraPrefKeys.getSavedSearch();
    }

    @Override
    public void saveSearch(GarvoDexSearch search) {
        CameraPrefKeys.setSavedSearch(search);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra yields 0, and that value is passed through to the search intent
        // unchanged.
        final long merchantId = getIntent().getLongExtra("merchant_id", 0);

        findViewById(R.id.find_wines).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built from search only after applyFilters runs. The activity then
                // finishes after starting the search screen, so this screen is not left on the
                // back stack.
                applyFilters();
                Intent intent = SearchIntents.createSearchIntent(
                        search.getWine_style_ids(),
                        search.getWine_types(),
                        search.getCountry_codes(),
                        search.getGrape_ids(),
                        search.getFood_pairing_ids(),
                        search.getRegion_ids(),
                        search.getAverage_rating(),
                        search.getWine_years(),
                        search.getWsa(),
                        search.getWsa_year(),
                        search.getNatural(),
                        search.getPrice_range_minimum(),
                        search.getPrice_range_maximum(),
                        null,
                        merchantId

                );
                startActivity(intent);
                supportFinishAfterTransition();
            }
        });
    }

    /**
     * Does nothing here; the search runs only when the find button is pressed.
     */
    @Override
    public void onFiltersApplied() {

    }
}
