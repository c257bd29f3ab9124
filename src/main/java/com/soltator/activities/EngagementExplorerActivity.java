/*
 * Shows a card suggesting wines similar to one vintage and offers a search for more like it.
 * onCreate needs a non-zero "vintage" extra and a matching local row, or it finishes at once. It
 * then loads the vintages for the optional "similar_wines" ids into a horizontal list and writes a
 * subtitle from the wine style, or from the wine type and region when there is no style. The close
 * button marks card 16 as seen for the current user. The action button starts an explorer search
 * built from the vintage's style, type, region, rating and a price band of ten percent either side
 * of the median.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import app.checkout.util.CheckoutUtils;
import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.listeners.VintageListAdapter2;
import app.vintage.SearchIntents;
import app.vintage.TrackingSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import soltator.web.app.R;

public class EngagementExplorerActivity extends BaseActivity {

    /** The intent extra that carries this value. */
    public static final String ARG_VINTAGE = "vintage";

    public static final String TAG = EngagementExplorerActivity.class.getSimpleName();

    public long vintageId;
    public Vintage vintage;
    public WineStyle wineStyleRecord;
    public TextView subtitleView;
    public View actionButton;
    public ImageView closeButton;
    public RecyclerView similarWinesView;

    /**
     * Empty by default, so the loading loop runs zero times when the intent has no "similar_wines"
     * extra.
     */
    public List<Long> similarWineIds = Collections.emptyList();
    public List<Vintage> similarVintages;
    public Long styleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engagement_wine_explorer);

        if (getIntent().hasExtra("vintage")) {
            vintageId = getIntent().getLongExtra("vintage", 0);
        }

        if (getIntent().hasExtra("similar_wines")) {
            similarWineIds = (ArrayList) getIntent().getSerializableExtra("similar_wines");
        }
        // An absent extra also leaves 0; finishing and returning here skips all view setup, so the
        // listeners are never attached.
        if (vintageId == 0) {
            Log.w(TAG, "No valid vintage id!");
            supportFinishAfterTransition();
            return;
        }

        // The main vintage is required, since every subtitle and both buttons read from it.
        vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
        if (vintage == null) {
            Log.w(TAG, "Vintage " + vintageId + " not found!");
            supportFinishAfterTransition();
            return;
        }
        similarVintages = new ArrayList<>();
        // Ids are loaded in list order, so the adapter shows the vintages in the order the ids
        // arrived.
        for (Long similarWineId  : similarWineIds) {
            Vintage v = WineDatabaseHelper.getVintageDao().load(similarWineId);
            similarVintages.add(v);
        }

        // Card id is fixed at 16 for this screen in every logged event and in the seen-preference
        // key.
        CoreApplication.instance.logEventWithPayload(Analytics.Event.ENGAGEMENT_CARD_SCREEN_SHOW, new Serializable[] {
                "Card id", 16 });

        subtitleView = (TextView) findViewById(R.id.text);
        actionButton = findViewById(R.id.button);
        closeButton = (ImageView) findViewById(R.id.close);

        similarWinesView = (RecyclerView) findViewById(R.id.similar_wines);
        similarWinesView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives the list already filled; the activity does not change it
        // afterwards.
        similarWinesView.setAdapter(new SimilarWinesEngagementAdapter(similarVintages));

        // The vintage's local wine is dereferenced with no null check.
        Region region = vintage.getLocal_wine().getLocal_region();

        // styleId and wineStyleRecord start null, so on a fresh creation both are filled from the
        // wine's style.
        if (styleId == null) {
            styleId = vintage.getLocal_wine().getStyle_id();
        }

        if (styleId != null && wineStyleRecord == null) {
            wineStyleRecord = WineDatabaseHelper.getWineStyleDao().load(styleId);
        }

        // Set subtitleview test
        if (wineStyleRecord != null) {
            // With a style record, the subtitle shows the style name and the vintage's average
            // rating; otherwise it uses the wine type label and a region name.
            subtitleView.setText(getString(R.string.popular_x_wines_with_an_average_rating_above_x_and_similary_priced,
                    wineStyleRecord.getName(),
                    vintage.getLocal_statistics().getRatings_average()));
        } else {
            // The region name fills the country slot; a wine with no region gets an empty string
            // there.
            String countryName = region != null ? region.getName() : "";

            subtitleView.setText(getString(R.string.popular_x_wines_from_x_with_an_average_rating_above_x_and_similary_priced,
                    CheckoutUtils.getWineTypeLabel(vintage.getLocal_wine().getType_id(), this), countryName, vintage.getLocal_statistics().getRatings_average()));
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = CoreApplication.instance.getWineListPreferences().edit();
                // Same key shape as the other engagement card: for user 42 it is
                // "EngagementCard-1642". Only the close button writes it; the action button does
                // not.
                editor.putBoolean(new StringBuilder("EngagementCard-").append(16).append(CoreApplication.getCurrentUserId()).toString(), true).apply();
                CoreApplication.instance.logEventWithPayload(Analytics.Event.ENGAGEMENT_CARD_BUTTON_DISMISS, new Serializable[] {
                                "Card id", 16 });
                EngagementExplorerActivity.this.supportFinishAfterTransition();
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreApplication.instance.logEventWithPayload(Analytics.Event.ENGAGEMENT_CARD_BUTTON_ACTION,
                        new Serializable[]{
                                "Card id", 16,
                                "Action Button ID", 1,
                        });

                Wine wine = vintage.getLocal_wine();

                Float minPrice = null;
                Float maxPrice = null;
                // The band is 10% either side of the median, rounded to cents: median 12.345 gives
                // 11.1105 → 11.11 and 13.5795 → 13.58. With no median, both bounds stay null.
                double stddev = 0.1;
                if (vintage.getPriceAvailability() != null && vintage.getPriceAvailability().getMedian() != null) {
                    double priceMedian = vintage.getPriceAvailability().getMedian().getAmount();
                    minPrice = Float.valueOf((float) (priceMedian - priceMedian * stddev));
                    minPrice = Math.round(minPrice * 100) / 100f;
                    maxPrice = Float.valueOf((float) (priceMedian + priceMedian * stddev));
                    maxPrice = Math.round(maxPrice * 100) / 100f;
                }

                ArrayList<Long> styleIds = null;
                // Each filter list is built only when its value exists; otherwise null is passed
                // in its place.
                if (wine.getStyle_id() != null) {
                    styleIds = new ArrayList<>(1);
                    styleIds.add(wine.getStyle_id());
                }

                ArrayList<Long> regions = null;
                // The check uses the region captured in onCreate, while the id is read again from
                // the wine.
                if (region != null) {
                    regions = new ArrayList<>(1);
                    regions.add(wine.getLocal_region().getId());
                }

                ArrayList<WineType> types = null;
                if (wine.getType_id() != null) {
                    types = new ArrayList<>();
                    types.add(wine.getType_id());
                }

                // The current wine's id is passed as the exclusion, and the vintage's own average
                // rating as the minimum.
                final Intent intent = SearchIntents.createExplorerIntent(
                        styleIds, // style
                        types, // wine types
                        null,
                        null,
                        null,
                        regions, // regions
                        vintage.getLocal_statistics().getRatings_average(), // minimum rating
                        null,
                        minPrice, // Minimum price
                        maxPrice, // Maximum price
                        vintage.getWine_id(), // Exclude wine id
                        null
                );

                startActivity(intent);
                // Finishes right after starting the search; onStop would also finish it.
                EngagementExplorerActivity.this.supportFinishAfterTransition();
            }
        });
    }

    /**
     * Finishing on stop means leaving the screen for any reason, the search or the app going to
     * the background, closes the card instead of keeping it for return.
     */
    @Override
    public void onStop() {
        super.onStop();
        supportFinishAfterTransition();
    }

    /**
     * Selecting a list item logs action button id 0, apart from the main button's id 1; the base
     * adapter gets this activity, the vintages and the SIMILAR_WINES_ENGAGEMENT_CARD source.
     */
    public class SimilarWinesEngagementAdapter extends VintageListAdapter2 {

        public SimilarWinesEngagementAdapter(List<Vintage> vintages) {
            super(EngagementExplorerActivity.this, vintages, TrackingSource.SIMILAR_WINES_ENGAGEMENT_CARD, null);
        }

        @Override
        public void onSelectionChanged(int position) {
            CoreApplication.instance.logEventWithPayload(
                    Analytics.Event.ENGAGEMENT_CARD_BUTTON_ACTION,
                    new Serializable[]{
                            "Card id", 16,
                            "Action Button ID", 0,
                    });
        }
    }
}
