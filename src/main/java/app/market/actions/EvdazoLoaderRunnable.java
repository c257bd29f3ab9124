/*
 * Prepares one marketing campaign before it is shown, doing blocking network and database work in
 * run and then posting the campaign to the callback through the manager's main handler. What gets
 * loaded depends on the campaign type: images are warmed in the Picasso cache, a mixed case is
 * fetched, or explore results are saved locally and read back as vintages. Results are stored on
 * the campaign object itself, in loadedMixedCase or loadedVintages. When no case is found or fewer
 * than three vintages load, run returns early and the callback is never called.
 */
package app.market.actions;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.EvdazoCampaign;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.views.PicassoHelper;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.market.band2.MixedCaseLoader;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.SearchIntents;
import app.vintage.VintageHelper;
import app.wine.filter.CameraPrefKeys;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;

/**
 * Pre-loads the data of a campaign, then hands the campaign to the callback.
 */
public final class EvdazoLoaderRunnable implements Runnable {
    public final EvdazoManager manager;
    public final EvdazoCampaign campaign;
    public final EvdazoManager.CampaignCallback callback;

    public EvdazoLoaderRunnable(EvdazoManager manager, EvdazoCampaign campaign, EvdazoManager.CampaignCallback callback) {
        super();
        this.manager = manager;
        this.campaign = campaign;
        this.callback = callback;
    }

    @Override
    public void run() {
        // For the different types of campaigns we must load different data,
        // selected by the position of the type in EvdazoCampaign.Type
        switch (campaign.getType().ordinal()) {
            // The case numbers follow the declared order of EvdazoCampaign.Type, so
            // reordering that enum changes which branch runs.
            case 0:
                // Only the mobile variant of the image is warmed, and only when the campaign has
                // an image at all.
                if (campaign.image != null) {
                    PicassoHelper.fetch(campaign.image.mobile);
                }
                break;
            case 1:
                MixedCase mixedCase = MixedCaseLoader.fetchMixedCase(campaign.caseParameters);
                // Assigned before the null check, so a failed fetch also resets loadedMixedCase to
                // null.
                campaign.loadedMixedCase = mixedCase;
                if (mixedCase == null) {
                    Log.w(EvdazoManager.TAG, "No case data...");
                    return;
                } else {
                    // Any exception while walking item, vintage and image stops the bottle loop
                    // silently; bottles already fetched stay cached, and the card images below are
                    // still fetched.
                    try {
                        for (MixedContent content : mixedCase.contents) {
                            android.net.Uri bottleLarge = content.item.vintage.image.getBottle_large();
                            PicassoHelper.fetch(bottleLarge);
                        }
                    } catch (Exception ignored) {
                    }

                    PicassoHelper.fetch(campaign.cardBackgroundImage);
                    PicassoHelper.fetch(campaign.cardBackgroundImage);
                    PicassoHelper.fetch(campaign.cardForegroundImage);
                }
                break;
            case 2:
                PicassoHelper.fetch(campaign.cardBackgroundImage);
                PicassoHelper.fetch(campaign.cardForegroundImage);
                break;
            case 3:
                String query = campaign.exploreQuery;
                ArrayList<Vintage> vintages = new ArrayList<>();
                String searchQuery = SearchIntents.buildSearchQuery(query);

                // Look for vintages within the current price range
                try {
                    PriceRange priceRange = CameraPrefKeys.getPriceRange(true);
                    Response<ExploreResult> response;
                    // The stored range is skipped when it is missing or when the search query
                    // already carries a price_range parameter, so a query's own range is never
                    // overridden.
                    if (priceRange == null || priceRange.price_range == null || (searchQuery.contains("price_range"))) {
                        response = ApiClient.getInstance().getApi().explore(searchQuery, 20).execute();
                    } else {
                        response = ApiClient.getInstance().getApi().explore(searchQuery, priceRange.price_range.minimum, priceRange.price_range.maximum, 20).execute();
                    }

                    if (response.isSuccessful()) {
                        ExploreResult exploreResult = response.body();
                        if (exploreResult != null && exploreResult.matches != null) {
                            // The matches are saved in one transaction; if any step throws,
                            // setTransactionSuccessful is skipped and the finally block ends the
                            // transaction without marking it successful.
                            WineDatabaseHelper.beginTransaction();
                            try {
                                for (MatchBackend match : exploreResult.matches) {
                                    VintageHelper.saveVintage(match.vintage, false);
                                    PriceAvailabilityHelper.fetchPriceAvailability(match.vintage.getId());
                                    // The list holds the rows read back from the local DAO after
                                    // saving, not the backend objects.
                                    vintages.add(WineDatabaseHelper.getVintageDao().load(match.vintage.getId()));
                                }
                                WineDatabaseHelper.database.setTransactionSuccessful();
                            } finally {
                                WineDatabaseHelper.database.endTransaction();
                            }
                        }
                    }
                } catch (IOException ignored) {
                }

                campaign.loadedVintages = vintages;
                // For example, an explore response with two matches stores both vintages but
                // returns here without posting the callback.
                if (vintages.size() < 3) {
                    Log.w(EvdazoManager.TAG, "At least 3 vintages are needed...");
                    return;
                }
                break;
            case 4:
                PicassoHelper.fetch(campaign.cardBackgroundImage);
                PicassoHelper.fetch(campaign.cardForegroundImage);
                break;
            // Any other type loads nothing and goes straight to the callback.
            default:
                break;
        }

        // The callback runs on the manager's main handler thread, after all the loading above has
        // finished.
        manager.mainHandler.post(() -> callback.onCampaignReady(EvdazoLoaderRunnable.this.campaign));
    }
}
