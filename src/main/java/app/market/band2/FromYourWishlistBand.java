/*
 * Builds a band of the current user's wish-listed wines that the backend reports with a market
 * price. handleError reads wish-list rows from the local database and fetches price availability
 * for their vintage ids. It saves every returned price in one database transaction, keeps the
 * priced vintages, sorts them newest-wished first and caps them at 50 before handing a
 * PerfectBottleAdapter to the callback. Fewer than two candidates at either stage ends in
 * callback.onError. onCreateViewHolder reads item 0 as the loaded result to log a show event.
 */
package app.market.band2;

import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.BubblesTextureView;

import org.greenrobot.greendao.query.QueryBuilder;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

// Band with wish-listed wines that have a market price
public class FromYourWishlistBand extends SimilarLastScannedBand
{

    /**
     * String resource read by getTitle; the constructor sets it to the wish-list title.
     */
    public int titleResId;
    /**
     * Analytics event logged each time the band's view holder is created.
     */
    public Analytics.Event bandType;
    /**
     * Wish-list rows of the current user from the last handleError run; also the source of
     * wish-list times for sorting.
     */
    public List<UserVintage> userVintages;

    public FromYourWishlistBand(BandContext context, FragmentActivity activity)
    {
        super(context, activity);
        userVintages = new ArrayList<>();
        titleResId = R.string.from_your_wish_list;
        bandType = Analytics.Event.MARKET_SHOW_BAND;
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.WINES_FROM_YOUR_WISH_LIST;
    }

    @Override
    public synchronized void handleError(BandCallback callback) throws IOException
    {
        List<Vintage> wishListedVintages = new ArrayList<>();

        QueryBuilder<UserVintage> builder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        // Only rows of the signed-in user with a wish-list time set count as wish-listed.
        builder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()), UserVintageDao.Properties.Wishlisted_at.isNotNull());
        userVintages = builder.list();
        // At least two wish-listed rows are needed before any network call; one or zero rows ends
        // the load with onError.
        if (userVintages.size() < 2)
        {
            callback.onError();
            return;
        }
        List<Long> vintageIds = new ArrayList<>();

        if (userVintages != null)
        {
            for (UserVintage userVintage : userVintages)
            {
                // Rows without a vintage id are left out of the price request.
                if(userVintage.getVintage_id() != null)
                    vintageIds.add( userVintage.getVintage_id());
            }
        }

        PriceAvailabilityResponse response = PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
        if(response != null && response.vintages != null)
        {
            // All price writes share one transaction; if anything throws before
            // setTransactionSuccessful, endTransaction in the finally block rolls them back.
            WineDatabaseHelper.beginTransaction();
            try
            {
                for (long id : response.vintages.keySet())
                {
                    Vintage vintage = WineDatabaseHelper.getVintageDao().load(id);
                    // Vintages missing from the local table are skipped before their price is
                    // saved, so they are neither stored nor shown.
                    if(vintage == null)
                        continue;
                    PriceAvailabilityBackend priceAvailability = response.vintages.get(id);
                    PriceAvailabilityHelper.savePriceAvailability(id, priceAvailability, response.market);
                    // Only prices whose type is in marketPriceTypes qualify; a saved price of
                    // another type still keeps the vintage out of the band.
                    if (priceAvailability != null && priceAvailability.price != null && PriceAvailabilityHelper.marketPriceTypes.contains(priceAvailability.price.type))
                    {
                        wishListedVintages.add(vintage);
                    }
                }
                WineDatabaseHelper.database.setTransactionSuccessful();
            }
            finally
             {
                WineDatabaseHelper.database.endTransaction();
            }
        }

        // Example: five wish-listed rows where two come back with a market price give a list of
        // size 2 and a band; a single priced vintage gives onError.
        if (wishListedVintages.size() >= 2)
        {
            // Maps vintage id to its wish-list row so the comparator can look up each vintage's
            // wish-list time.
            HashMap<Long, UserVintage> map = new HashMap<>(userVintages.size());

            for (UserVintage uv : userVintages)
            {
               map.put(uv.getVintage_id(), uv);
            }

            Collections.sort(wishListedVintages, new WishlistedAtComparator(map));

            // Example: 60 priced vintages keep the 50 most recently wished; clearing the sublist
            // view trims the backing list in place.
            if(wishListedVintages.size() > 50)
                wishListedVintages.subList(50, wishListedVintages.size()).clear();
            // Reviews are prefetched only for the vintages that will be shown, after sorting and
            // trimming.
            ReviewHelper.prefetchBestReviews(wishListedVintages);

            PerfectBottleAdapter adapter = new PerfectBottleAdapter(activity, Analytics.Event.MARKET_ACTION_BAND, TrackingSource.MARKET_FROM_YOUR_WISHLIST, false);
            adapter.title = "From your wishlist";
            List<Vintage> items = adapter.vintages;
            // Vintages are appended only when the adapter exposes a list; the adapter is delivered
            // to the callback either way.
            if (items != null)
            {
                items.addAll(wishListedVintages);
                adapter.refreshVintages(); adapter.notifyDataSetChanged();
            }
            adapter.selectable = true;
            adapter.selectedPosition = getSafeCount();
            adapter.activeSession = MarketBandType.WINES_FROM_YOUR_WISH_LIST;
            callback.onLoaded(new SimilarBandResult(adapter));
        }
        else
        {
            callback.onError();
        }
    }

    @Override
    public String getBandTitle()
    {
        return "From your wishlist";
    }

    @Override
    public MarketBandViewHolder onCreateViewHolder(ViewGroup parent)
    {
        MarketBandViewHolder holder = super.onCreateViewHolder(parent);
        // Item 0 is the SimilarBandResult delivered by handleError; its adapter supplies the wine
        // count.
        SimilarBandResult result = (SimilarBandResult) getItem(0);
        // Payload alternates key and value, four pairs in all.
        Serializable[] payload = {"Band type", "From your wishlist",
                "Position of the band", holder.getAdapterPosition(),
                "Layout", "Perfect Bottles",
                "Number of wines", result.band.getItemCount()};
        CoreApplication.instance.logEventWithPayload(bandType, payload);

        return holder;
    }


    @Override
    public int getProfileImageRes() {
        // Zero means no profile image resource; getProfileImageUri likewise returns null.
        return 0;
    }

    @Override
    public Uri getProfileImageUri()
    {
        return null;
    }

    @Override
    public String getTitle()
    {
        return activity.getString(titleResId);
    }

    @Override
    public BubblesTextureView.Scheme getScheme()
    {
        return BubblesTextureView.Scheme.CASETTA;
    }

    @Override
    public int getSchemeRes()
    {
        return R.drawable.ic_wishlist_fill_24dp;
    }
}
