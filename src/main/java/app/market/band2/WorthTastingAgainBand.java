/*
 * Builds a band of wines the user rated highly that the backend reports with a market price.
 * handleError takes the high-rated user vintages from a local query, records up to 500 of their
 * ratings and fetches price availability for those with a local vintage. It saves every returned
 * price in one transaction and passes up to 50 priced vintages to a PerfectBottleAdapter that
 * hides wine and winery names. An empty query or fewer than two priced vintages ends in
 * callback.onError. onCreateViewHolder logs a show event from the loaded result.
 */
package app.market.band2;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.BubblesTextureView;

import app.core.UserVintageQueries;
import app.analytics.Analytics;
import app.bands.MarketBandType;
import app.callbacks.BandCallback;
import app.database.WineDatabaseHelper;
import app.market.actions.MarketBandBinder.MarketBandViewHolder;
import d.v.reviews.cache.ReviewHelper;
import app.ui.adapters.PerfectBottleAdapter;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import app.sections.BandContext;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

// Band with the user's rated wines that have a market price
public class WorthTastingAgainBand extends SimilarLastScannedBand
{

    /**
     * String resource read by getTitle; the constructor sets it to the restock-favorites title.
     */
    public int titleResId;
    /**
     * Analytics event logged each time the view holder is created.
     */
    public Analytics.Event bandType;

    public WorthTastingAgainBand(BandContext context, FragmentActivity activity) {
        super(context, activity);
        titleResId = R.string.restock_your_favorites;
        bandType = Analytics.Event.MARKET_SHOW_BAND;
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.WORTH_TASTING_AGAIN;
    }

    @Override
    public synchronized void handleError(BandCallback callback) throws IOException
    {
        List<UserVintage> userVintages = UserVintageQueries.getHighRatedUserVintages();
        List<Vintage> highRatedVintages = new ArrayList<>();
        // Ordered map from vintage id to the user's rating; its order follows the query result.
        LinkedHashMap<Long, Float> userVintageRatings = new LinkedHashMap<>();
        userVintageRatings.clear();

        if (!userVintages.isEmpty())
        {

            // Only the first 500 rows get a rating entry; a repeated vintage id keeps its first
            // position but takes the later rating.
            for (int i = 0; i < userVintages.size() && i < 500; i++)
            {
                // Rows without a local review get a rating of 0.0.
                userVintageRatings.put(userVintages.get(i).getVintage_id(), userVintages.get(i).getLocal_review() != null ? userVintages.get(i).getLocal_review().getRating() : 0.0F);
            }
            List<Long> vintageIds = new ArrayList<>();
            for (UserVintage userVintage : userVintages)
            {
                // A row is priced only if it has both a vintage id and a local vintage, so the
                // request can hold fewer ids than the rating map.
                if(userVintage.getVintage_id() != null && userVintage.getLocal_vintage()!= null)
                    vintageIds.add( userVintage.getVintage_id());
            }

            PriceAvailabilityResponse response = PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
            if(response != null && response.vintages != null)
            {
                // All price writes share one transaction; endTransaction in the finally block
                // rolls them back if anything throws first.
                WineDatabaseHelper.beginTransaction();
                try
                {
                    for (long id : response.vintages.keySet())
                    {
                        // Vintages absent from the local table are skipped before saving, so their
                        // price is neither stored nor shown.
                        Vintage vintage = WineDatabaseHelper.getVintageDao().load(id);
                        if(vintage == null)
                            continue;

                        PriceAvailabilityBackend priceAvailability = response.vintages.get(id);
                        PriceAvailabilityHelper.savePriceAvailability(id, priceAvailability, response.market);
                        // Only price types listed in marketPriceTypes put a vintage in the band;
                        // band order follows the response's key order, not the ratings.
                        if (priceAvailability != null && priceAvailability.price != null && PriceAvailabilityHelper.marketPriceTypes.contains(priceAvailability.price.type))
                        {
                            highRatedVintages.add(vintage);
                        }
                    }
                    WineDatabaseHelper.database.setTransactionSuccessful();
                }
                finally
                {
                    WineDatabaseHelper.database.endTransaction();
                }
            }

            // Example: 10 rated rows with 3 market-priced vintages give a band of 3; a single
            // priced vintage gives onError.
            if (highRatedVintages.size() >= 2)
            {
                // Trims to 50 by clearing the tail view of the list in place.
                if(highRatedVintages.size() > 50)
                    highRatedVintages.subList(50, highRatedVintages.size()).clear();
                // Reviews are prefetched only for the vintages that will be shown.
                ReviewHelper.prefetchBestReviews(highRatedVintages);

                PerfectBottleAdapter adapter = new PerfectBottleAdapter(activity, Analytics.Event.MARKET_ACTION_BAND, TrackingSource.MARKET_WORTH_TASTING_AGAIN, false);
                List<Vintage> items = adapter.vintages;
                if (items != null)
                {
                    items.addAll(highRatedVintages);
                    adapter.refreshVintages(); adapter.notifyDataSetChanged();
                }
                adapter.title = "Worth tasting again";
                // The full query list is passed for vintage years, not only the shown vintages.
                adapter.cacheVintageYears(userVintages);
                // The rating map from above goes into the adapter's averagePrices field.
                adapter.averagePrices = userVintageRatings;
                adapter.selectable = true;
                adapter.hideWineName = true;
                adapter.hideWineryName = true;
                adapter.selectedPosition = getSafeCount();
                adapter.activeSession = MarketBandType.WORTH_TASTING_AGAIN;
                callback.onLoaded(new SimilarBandResult(adapter));
            }
            else
                callback.onError();
        }
        else
        {
            callback.onError();
        }
    }

    @Override
    public String getBandTitle()
    {
        return "Worth tasting again";
    }

    @Override
    public MarketBandViewHolder onCreateViewHolder(ViewGroup parent)
    {
        MarketBandViewHolder holder = super.onCreateViewHolder(parent);
        // Item 0 is the result delivered by handleError; its adapter gives the wine count in the
        // payload.
        SimilarBandResult result = (SimilarBandResult) getItem(0);

        // Payload alternates key and value, four pairs in all.
        Serializable[] payload = {"Band type", "Worth tasting again",
                "Position of the band", holder.getAdapterPosition(),
                "Layout", "Perfect Bottles",
                "Number of wines", result.band.getItemCount()};
        CoreApplication.instance.logEventWithPayload(bandType, payload);

        return holder;
    }


    @Override
    public int getProfileImageRes() {
        // Zero means no profile image resource for this band.
        return 0;
    }


    @Override
    public String getTitle()
    {
        return activity.getString(titleResId);
    }

    @Override
    public BubblesTextureView.Scheme getScheme()
    {
        // Uses the CASH bubble scheme, whereas the wish-list band uses CASETTA.
        return BubblesTextureView.Scheme.CASH;
    }
}
