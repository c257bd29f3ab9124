/*
 * Base RecyclerView adapter for lists of vintages that subclasses bind to their own view holders.
 * It holds the vintage list, optionally keeps only the best-rated vintage per wine on construction
 * and after each append, and gives each row a stable id from its vintage. It also provides shared
 * helpers for filling a row's price, average price, sold-out and discount views, loading the
 * user's country settings over the network, and caching vintage years.
 */
package app.listeners;

import androidx.collection.LongSparseArray;
import retrofit2.Response;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.DealResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.R;
import com.soltator.views.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.vintage.PriceAvailabilityHelper;
import org.greenrobot.essentials.ObjectCache;

public abstract class VintageListAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    public static final String TAG = VintageListAdapter.class.getSimpleName();

    /**
     * Shared across all adapters: holds up to 2000 deal responses by id with strong references,
     * each expiring after one day in milliseconds.
     */
    public static ObjectCache<Long, DealResponse> dealCache = new ObjectCache<>(ObjectCache.ReferenceType.STRONG, 2000, TimeUnit.DAYS.toMillis(1));
    public List<Vintage> vintages;
    public final FragmentActivity activity;
    public boolean loaded;
    public String title;
    public boolean selectable;
    public Long lastVintageId;
    public Long lastWineId;
    public boolean pricesVisible;
    /**
     * Fixed at construction; when false, removeDuplicates leaves the list untouched.
     */
    public final boolean deduplicate;
    public CountryManager countryManager;
    public Map<Long, Float> averagePrices;
    public PriceAvailabilityHelper.ExplorePriceResult marketPriceTypes;
    /**
     * Maps a vintage id to its year text; filled by cacheVintageYears, with a starting capacity of
     * 10.
     */
    public LongSparseArray<String> yearsByVintageId = new LongSparseArray<>(10);

    public LongSparseArray<ReviewBackend> reviews;
    public boolean hasLoaded = false;
    /** The band's name as analytics reports it. */
    public String bandType;
    /** True for the perfect-bottles layout, false for the label rows. */
    public boolean perfectBottlesLayout;
    /** Settings the market bands give the list before showing it. */
    public Long bandId;
    public Long wineStyleId;
    public boolean compactLayout;
    public boolean showHeader;
    public boolean enabled;
    public boolean bandMode;
    public boolean fullWidth;

    public VintageListAdapter(FragmentActivity activity, List<Vintage> vintages, boolean deduplicate) {
        this.activity = activity;
        this.vintages = vintages;
        this.deduplicate = deduplicate;
        // deduplicate is assigned before removeDuplicates runs, because that method returns at
        // once when it is false.
        removeDuplicates();
        // Stable ids come from getItemId, which uses each vintage's id.
        setHasStableIds(true);
    }

    public final void addVintages(List<Vintage> newVintages) {
        // A null list on either side makes this a no-op; otherwise the adapter's own list object
        // is grown in place and then deduplicated as a whole, so a new vintage can evict an
        // earlier one of the same wine.
        if (vintages != null && newVintages != null) {
            vintages.addAll(newVintages);
            removeDuplicates();
        }
    }

    @Override
    public final int getItemCount() {
        return vintages != null ? vintages.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        Vintage vintage = getVintage(position);
        // Positions outside the list fall back to the base adapter's id.
        return vintage != null ? vintage.getId() : super.getItemId(position);
    }

    /**
     * Tints the view's background to the appropriate color
     * @param view The view to tint
     */
    public final void tintBackground(View view) {
        // mutate() keeps the tint from reaching other views that share the same background
        // drawable state.
        view.getBackground().mutate().setTint(
                activity.getColor(
                        R.color.barrel_bright));
    }

    /**
     * Only user vintages that have a local vintage are cached, keyed by the user vintage's vintage
     * id; a repeated id overwrites the earlier year.
     */
    public void cacheVintageYears(List<UserVintage> vintages) {
        for (UserVintage uv : vintages) {
            Vintage vintage = uv.getLocal_vintage();
            if(vintage != null) {
                yearsByVintageId.put(uv.getVintage_id(), vintage.getYear());
            }
        }
    }

    /**
     * Removes duplicate vintages of the same wine, keeping the one with the better rating statistics.
     */
    public final void removeDuplicates() {
        // For each vintage, it is compared with every other vintage of the same wine, and it is
        // removed as soon as one of them beats it. A rated vintage beats an unrated one; a higher
        // average beats a lower one. If the averages differ by less than 0.01, a counted vintage
        // beats an uncounted one and a larger count wins. Because the strict comparison comes
        // first, a vintage averaging 4.29 is removed against one averaging 4.30 whatever their
        // counts; the count only decides when this vintage's average is equal or up to 0.01 above
        // the other's.
        if(!deduplicate) return;
        if (vintages != null) {
            for (ListIterator<Vintage> iterator = vintages.listIterator(); iterator.hasNext();) {
                Vintage vintage = iterator.next();
                for (Vintage otherVintage : vintages) {
                    if (vintage.getId() == otherVintage.getId() || vintage.getWine_id() != otherVintage.getWine_id()) {
                        continue;
                    }
                    boolean deleted = false;
                    if ((!hasRatingAverage(vintage)) && hasRatingAverage(otherVintage)) {
                        deleted = true;
                    } else if (hasRatingAverage(vintage) && hasRatingAverage(otherVintage)) {
                        if (vintage.getLocal_statistics().getRatings_average() < otherVintage.getLocal_statistics().getRatings_average()) {
                            deleted = true;
                        } else if (Math.abs(vintage.getLocal_statistics().getRatings_average() - otherVintage.getLocal_statistics().getRatings_average()) < .01f) {
                            if (!hasRatingsCount(vintage) && hasRatingsCount(otherVintage) || hasRatingsCount(vintage) && hasRatingsCount(otherVintage) && (vintage.getLocal_statistics().getRatings_count() < otherVintage.getLocal_statistics().getRatings_count())) {
                                deleted = true;
                            }
                        }
                    }
                    if (deleted) {
                        // Removal goes through the outer list iterator, and the inner loop is left
                        // at once so it doesn't keep walking the changed list.
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    public final List<Vintage> getVintages() {
        // A null list yields a new empty list, so adding to that result doesn't reach the adapter.
        return vintages == null ? new ArrayList<>() : vintages;
    }

    public Vintage getVintage(int position) {
        // -1 is RecyclerView's no-position value; it and out-of-range positions give null.
        if (position != -1 && vintages != null && position < vintages.size()) {
            return vintages.get(position);
        }
        return null;
    }

    public final boolean hasRatingAverage(Vintage vintage) {
        // These null checks guard the unboxing of the average and count in removeDuplicates.
        return vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_average() != null;
    }

    public final boolean hasRatingsCount(Vintage vintage) {
        return vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_count() != null;
    }

    public void refreshVintages() {
        if (vintages != null) {
            for (Vintage vintage : vintages) {
                // Each vintage is reloaded, and one still missing price data has its price and
                // vintage rows loaded deeply by id.
                vintage.refresh();
                if (vintage.getPriceAvailability() == null) {
                    WineDatabaseHelper.getPriceAvailabilityDao().loadDeep(vintage.getId());
                    WineDatabaseHelper.getVintageDao().loadDeep(vintage.getId());
                }
            }
        }
    }

    /**
     * Displays the average price plus currency.
     *
     * @param averagePricePlaceholder where the formatted string should be placed
     * @param averagePrice            the average price as float
     * @param currency                the price currency
     */
    public void showAveragePrice(TextView averagePricePlaceholder, float averagePrice, Currency currency) {
        // The amount is formatted with the currency and the app's default locale, then placed into
        // the average-price message.
        String formattedMarketPrice = TextUtils.avgPriceFormatter(averagePrice, currency, MainApplication.defaultLocale);

        averagePricePlaceholder.setVisibility(View.VISIBLE);
        averagePricePlaceholder.setText(activity.getString(R.string.average_price_message, formattedMarketPrice));
    }

    /**
     * Displays price plus currency.
     *
     * @param fancyPriceView where the price should be placed
     * @param marketPrice    the market price as float
     * @param currency       the price currency
     */
    public void showMarketPrice(FancyPriceView fancyPriceView, float marketPrice, Currency currency) {
        fancyPriceView.setPrice(marketPrice, currency);
        fancyPriceView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the request synchronously with execute(), so it must not be called on the main thread;
     * network errors surface as IOException.
     */
    public void loadCountry(boolean pricesVisible) throws IOException {
        this.pricesVisible = pricesVisible;
        if (pricesVisible) {
            // An unset country code defaults to an empty string and an unset state to null; the
            // country code is sent as both of the first two arguments.
            String countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
            String countryState = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
            ApiClient restManager = ApiClient.getInstance();
            Response response = restManager.getApi().getCountryManager(countryCode, countryCode, countryState).execute();
            // An unsuccessful response leaves the previous country settings in place.
            if (response.isSuccessful()) {
                countryManager = (CountryManager) response.body();
            }
        }
    }


    public void bindPrice(WineItemViewHolder holder, Vintage vintage) {
        // The median is never shown through this path, and a vintage with no market price is
        // marked sold out.
        bindPriceViews(holder, vintage, false, true);
    }

    public void bindPriceViews(WineItemViewHolder holder, Vintage vintage, boolean showMedian, boolean showSoldOut) {
        TextView averagePricePlaceholder = holder.averagePrice;
        TextView soldOutPlaceholder = holder.availability;
        FancyPriceView priceBuyButton = holder.buyButton;

        // All three views are reset first because recycled holders keep what a previous vintage
        // showed; the buy button becomes INVISIBLE so it keeps its layout space.
        averagePricePlaceholder.setVisibility(View.GONE);
        soldOutPlaceholder.setVisibility(View.GONE);
        priceBuyButton.setVisibility(View.INVISIBLE);

        PriceAvailability priceAvailability = vintage.getPriceAvailability();
        if (priceAvailability == null) {
            // Price data missing on the vintage is looked up in the local database by vintage id.
            priceAvailability = WineDatabaseHelper.getPriceAvailabilityDao().load(vintage.getId());
        }
        if (priceAvailability == null || priceAvailability.getCurrency() == null) {
            Log.w(TAG, "Nothing to show");
            return;
        }
        // The price types are checked in order: a market price whose type is in the helper's set
        // fills the buy button; otherwise a positive median fills the average price when
        // showMedian is true; otherwise the sold-out label shows when showSoldOut is true.
        if (priceAvailability.getMarketPrice() != null && PriceAvailabilityHelper.marketPriceTypes.contains(priceAvailability.getMarketPrice().getType())) {
            showMarketPrice(priceBuyButton, priceAvailability.getMarketPrice().getAmount(), priceAvailability.getCurrency());
        } else if (showMedian && priceAvailability.getMedian() != null && priceAvailability.getMedian().getAmount() > 0) {
            showAveragePrice(averagePricePlaceholder, priceAvailability.getMedian().getAmount(), priceAvailability.getCurrency());
        } else if (showSoldOut) {
            Log.w(TAG, "Nothing to show - mark as sold out");
            soldOutPlaceholder.setVisibility(View.VISIBLE);
        }
    }


    public void showDiscount(TextView discountTextView, float newPrice, float oldPrice, Currency currency) {
        // The discount is the rounded percentage drop from the old price: old 20 and new 18 give
        // 10, so it shows; old 20 and new 19 give 5, so it doesn't. An old price of zero gives NaN
        // or a negative infinity for a positive new price, and both round to values below 6.
        int discountPercentage = Math.round((oldPrice - newPrice) / oldPrice * 100.f);
        final boolean showDiscount = discountPercentage >= 6;

        // Below 6 percent the view's visibility is left as it was; at 6 or more the old price is
        // shown struck through.
        if (showDiscount) {
            discountTextView.setVisibility(View.VISIBLE);
            discountTextView.setPaintFlags(discountTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String formattedPrice = TextUtils.avgPriceFormatter(oldPrice, currency, MainApplication.defaultLocale);
            discountTextView.setText(formattedPrice);
        }
    }

}
