/*
 * Fetches vintage prices from the price availability API, caches them in the local database, and
 * formats cached median prices for display. fetchPriceAvailabilities sends ids in chunks of 500
 * with the stored country and state. It merges each chunk's per-vintage map into the first
 * successful response and writes the entries through savePriceAvailability. buildExploreResult
 * saves prices that come with explore matches through the same method. savePriceAvailability
 * writes MarketPrice, Median and PriceAvailability rows valid for one day, then detaches the
 * affected Vintage entities from their DAO. Writes join a caller's open transaction or use their
 * own.
 */
package app.vintage;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.Median;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.errors.DataException;
import app.util.AppUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;
import androidx.collection.LongSparseArray;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
public class PriceAvailabilityHelper {

    public static final String TAG = "h4";
    /**
     * Only these market price types count for getMarketPriceAmount and getBackendPriceAmount. Any
     * other type yields 0.
     */
    public static final List<PriceAvailabilityType> marketPriceTypes = new ArrayList<PriceAvailabilityType>() {{
        add(PriceAvailabilityType.vc);
        add(PriceAvailabilityType.xdo);
    }};

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The median price amount, or 0 when there is no median or it has no amount.
     */
    public static float getMedianAmount(PriceAvailability priceAvailability) {
        // The amount is a boxed value, so it is null-checked before being unboxed to float.
        Median median = priceAvailability != null ? priceAvailability.getMedian() : null;
        return median != null && median.getAmount() != null ? median.getAmount() : 0.0F;
    }

    @WorkerThread
    @Nullable
    public static PriceAvailabilityResponse fetchPriceAvailability(long vintageId) {
        // Wraps the single id so it goes through the same chunked fetch and save.
        List<Long> vintageIds = new ArrayList<>(1);
        vintageIds.add(vintageId);
        return fetchPriceAvailabilities(vintageIds);
    }

    @WorkerThread
    @Nullable
    public static PriceAvailabilityResponse fetchPriceAvailabilities(List<Long> vintageIds) {
        // Checked once up front. If the caller already opened a transaction, every chunk's writes
        // join it and are left for the caller to commit.
        boolean alreadyInTransaction = WineDatabaseHelper.isInTransaction();

        // At most 500 ids per request. For example, 1203 ids go out in three requests of 500, 500
        // and 203.
        int chunkSize = 500;
        PriceAvailabilityResponse priceResponse = null;

        if (!vintageIds.isEmpty()) {
            int idsSize = vintageIds.size();

            for (int chunkIndex = 0; chunkIndex < idsSize; chunkIndex += chunkSize) {
                int prevChunkIndex = chunkIndex;
                int diff = idsSize - chunkIndex;
                // The last chunk takes the remainder. With 1203 ids and chunkIndex 1000, diff is
                // 203, which is below 500, so 203 ids are sent.
                int currChunkSize = (diff < chunkSize) ? diff : chunkSize;

                String idList = IdUtils.joinWithoutNulls(vintageIds.subList(prevChunkIndex, prevChunkIndex + currChunkSize));

                // A chunk whose joined id list is empty is skipped without a request.
                if (idList.length() > 0) {

                    // Re-read for each chunk. Either value is null when no preference is stored.
                    String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null);
                    String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);

                    try {
                        Response response = ApiClient.getInstance().getApi()
                            .getPriceAvailability(idList, country, state).execute();
                        // An unsuccessful response or an IOException loses only that chunk. The
                        // loop goes on, so the result can hold data from other chunks, or stay
                        // null if none succeeded.
                        if (response.isSuccessful()) {
                            PriceAvailabilityResponse chunkResponse = (PriceAvailabilityResponse) response.body();
                            // The first successful chunk becomes the result, including its market.
                            // Later chunks only add vintages entries, and putAll lets a later
                            // chunk win on a duplicate vintage id.
                            if (priceResponse == null) {
                                priceResponse = chunkResponse;
                            } else {
                                if (chunkResponse != null && chunkResponse.vintages != null) {
                                    if (priceResponse.vintages == null) {
                                        priceResponse.vintages = chunkResponse.vintages;
                                    } else {
                                        priceResponse.vintages.putAll(chunkResponse.vintages);
                                    }
                                }
                            }
                            // The whole merged map is saved after each chunk, all with the first
                            // chunk's market. With three chunks, the first chunk's entries are
                            // written three times, and insertOrReplace keeps the last write.
                            if (priceResponse != null && priceResponse.vintages != null) {
                                // Wrapping the loop in one transaction means savePriceAvailability
                                // joins it instead of committing each entry separately.
                                if (!alreadyInTransaction) {
                                    WineDatabaseHelper.beginTransaction();
                                }
                                try {
                                    for (Map.Entry<Long, PriceAvailabilityBackend> entity : priceResponse.vintages.entrySet()) {
                                        savePriceAvailability(entity.getKey(), entity.getValue(), priceResponse.market);
                                    }
                                    if (!alreadyInTransaction) {
                                        WineDatabaseHelper.database.setTransactionSuccessful();
                                    }
                                } finally {
                                    // endTransaction runs even if a save throws. Without
                                    // setTransactionSuccessful, that rolls back this chunk's
                                    // writes.
                                    if (!alreadyInTransaction) {
                                        WineDatabaseHelper.database.endTransaction();
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        AppUtils.logException("IOException: ", e, TAG);
                    }
                }
            }
        }

        // Null when the id list is empty or no chunk succeeded.
        return priceResponse;
    }

    public static void fetchPriceAvailabilityAsync(List<Long> vintageIds, PriceAvailabilityCallback callback) {
        // Starts a new thread on every call, running PriceAvailabilityTask with the ids and
        // callback.
        new Thread(new PriceAvailabilityTask(vintageIds, callback)).start();
    }

    @NonNull
    public static String formatVintagePrice(Vintage vintage) throws DataException {
        // Throws DataException with the vintage id when there is no availability or no median.
        // Returns an empty string when the median amount is 0 or less.
        String formattedPrice = "";
        if (vintage.getPriceAvailability() != null) {
            PriceAvailability availability = vintage.getPriceAvailability();
            if (availability != null && availability.getMedian() != null) {
                float priceValue = getMedianAmount(availability);
                Currency priceCurrency = availability.getCurrency();
                if (priceValue > 0) {
                    try {
                        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(MainApplication.defaultLocale2);
                        if (priceCurrency != null) {
                            numberFormat.setCurrency(priceCurrency);
                        }
                        // Removes a zero fraction. Where the separator is '.', the divisor is
                        // ".00", so 12.00 loses its ".00" while 12.50 stays unchanged.
                        char decimalSeparator = ((DecimalFormat) numberFormat).getDecimalFormatSymbols().getDecimalSeparator();
                        String divisor = new StringBuilder().append(decimalSeparator).append("00").toString();
                        formattedPrice = numberFormat.format(priceValue).replace(divisor, "");
                    } catch (Exception e) {
                        // Any formatting failure, such as the format not being a DecimalFormat,
                        // falls back to the raw float text, e.g. "12.0".
                        formattedPrice = String.valueOf(priceValue);
                    }
                }
            } else {
                throw new DataException(vintage.getId());
            }
        } else {
            throw new DataException(vintage.getId());
        }

        return formattedPrice;
    }

    public static float getMarketPriceAmount(PriceAvailability priceAvailability) {
        // Returns the stored market price only for the vc or xdo types. A missing price or any
        // other type gives 0.
        if (priceAvailability != null && priceAvailability.getMarketPrice() != null &&
            marketPriceTypes.contains(priceAvailability.getMarketPrice().getType())) {
            return priceAvailability.getMarketPrice().getAmount();
        } else {
            return 0;
        }
    }

    public static float getBackendPriceAmount(PriceAvailabilityBackend priceAvailability) {
        // Same rule as getMarketPriceAmount, applied to a backend object before it is stored.
        if (priceAvailability != null && priceAvailability.price != null &&
            marketPriceTypes.contains(priceAvailability.price.type)) {
            return priceAvailability.price.amount;
        } else {
            return 0;
        }
    }

    /**
     * Holds the explore vintages in match order, with their prices keyed by vintage id. A vintage
     * with no price has no key in prices.
     */
    public static class ExplorePriceResult {
        @NonNull public final List<VintageBackend> vintages;
        @NonNull public final LongSparseArray<PriceAvailabilityResponse.Price> prices;

        public ExplorePriceResult(@NonNull List<VintageBackend> vintages, @NonNull LongSparseArray<PriceAvailabilityResponse.Price> prices) {
            this.vintages = vintages;
            this.prices = prices;
        }
    }

    @WorkerThread
    @NonNull
    public static ExplorePriceResult buildExploreResult(ExploreResult exploreResult, boolean saveMedian) {
        List<VintageBackend> vintages = new ArrayList<>();
        LongSparseArray<PriceAvailabilityResponse.Price> prices = new LongSparseArray<>(10);

        // A missing market currency gives an empty result even when there are matches.
        if (exploreResult != null && exploreResult.market.currency != null) {
            final List<MatchBackend> matches = exploreResult.matches;
            if (matches != null && !matches.isEmpty()) {
                for (MatchBackend match : exploreResult.matches) {
                    // A match without a vintage is dropped. A match with a vintage but no price is
                    // listed, but gets no price entry and no save.
                    if (match.vintage != null) {
                        vintages.add(match.vintage);
                        if (match.price != null) {

                            prices.put(match.vintage.getId(), match.price);

                            if (saveMedian) {
                                PriceAvailabilityBackend priceAvailability = new PriceAvailabilityBackend();
                                priceAvailability.vintage = new PriceAvailabilityBackend.MyVintage();
                                priceAvailability.vintage.id = match.vintage.getId();
                                priceAvailability.vintage.year = match.vintage.getYear();
                                priceAvailability.price = match.price;

                                // The match carries only a price, so any median already stored for
                                // the vintage is reused. Without one, the saved row has no median.
                                Median median = WineDatabaseHelper.getMedianDao().load(priceAvailability.vintage.id);

                                if (median != null) {
                                    priceAvailability.median = new PriceAvailabilityResponse.Median();
                                    priceAvailability.median.amount = median.getAmount();
                                    priceAvailability.median.type = median.getType();
                                }

                                // Each match saves in its own transaction unless the caller
                                // already holds one.
                                savePriceAvailability(match.vintage.getId(), priceAvailability, exploreResult.market);
                            }
                        }
                    }
                }
            }
        }

        return new ExplorePriceResult(vintages, prices);
    }

    @WorkerThread
    public static void savePriceAvailability(long requestedVintageId,
                                             PriceAvailabilityBackend priceBackend,
                                             MarketBackend marketBackend) {
        // Joins the caller's transaction if one is open. Otherwise it opens its own and commits
        // it.
        boolean alreadyInTransaction = WineDatabaseHelper.isInTransaction();

        List<Long> vintageIds = new ArrayList<>();

        if (!alreadyInTransaction) {
            WineDatabaseHelper.beginTransaction();
        }
        try {
            // Rows are marked available until 24 hours after this save.
            Date availableUntil = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
            Currency currency = marketBackend != null ? marketBackend.currency : null;

            // A null priceBackend writes nothing, and an own transaction is still committed empty.
            if (priceBackend != null) {
                MarketPrice marketPrice = null;
                Median median = null;

                if (priceBackend.price != null) {
                    marketPrice = new MarketPrice(priceBackend.price.id,
                        priceBackend.price.amount,
                        priceBackend.price.type,
                        priceBackend.price.discounted_from);
                }
                if (priceBackend.median != null) {
                    median = new Median(priceBackend.vintage.id,
                        priceBackend.median.amount,
                        priceBackend.median.type);
                }

                // The MarketPrice and Median rows are written before the PriceAvailability row
                // that refers to their ids.
                if (marketPrice != null) {
                    WineDatabaseHelper.getMarketPriceDao().insertOrReplace(marketPrice);
                }

                if (median != null) {
                    WineDatabaseHelper.getMedianDao().insertOrReplace(median);
                }

                PriceAvailability availabilityDb = new PriceAvailability(priceBackend.vintage.id,
                    priceBackend.vintage.year,
                    currency,
                    marketPrice != null ? marketPrice.getId() : null,
                    median != null ? median.getId() : null,
                    availableUntil);

                WineDatabaseHelper.getPriceAvailabilityDao().insertOrReplace(availabilityDb);
                vintageIds.add(priceBackend.vintage.id);

                // For example, a request for 42 answered as vintage 57 writes availability rows
                // for both 57 and 42. Both rows share one MarketPrice row, and the median is
                // copied under 42.
                if (requestedVintageId != priceBackend.vintage.id) {
                    // also store the price under the requested vintage id
                    Median vintageMedian = null;

                    if (priceBackend.median != null) {
                        vintageMedian = new Median(requestedVintageId,
                            priceBackend.median.amount,
                            priceBackend.median.type);
                    }

                    if (vintageMedian != null) {
                        WineDatabaseHelper.getMedianDao().insertOrReplace(vintageMedian);
                    }

                    final PriceAvailability availabilityVintage = new PriceAvailability(requestedVintageId,
                        priceBackend.vintage.year,
                        currency,
                        marketPrice != null ? marketPrice.getId() : null,
                        vintageMedian != null ? vintageMedian.getId() : null,
                        availableUntil);

                    WineDatabaseHelper.getPriceAvailabilityDao().insertOrReplace(availabilityVintage);
                    vintageIds.add(requestedVintageId);
                }
            }
            if (!alreadyInTransaction) {
                WineDatabaseHelper.database.setTransactionSuccessful();
            }
        } finally {
            if (!alreadyInTransaction) {
                WineDatabaseHelper.database.endTransaction();
            }
        }

        // Runs after this method's own transaction ends. When it joined a caller's transaction,
        // the rows are not committed yet at this point.
        for (Long vintageId : vintageIds) {
            final Vintage vintageDb = WineDatabaseHelper.getVintageDao().load(vintageId);
            if (vintageDb != null) {
                WineDatabaseHelper.getVintageDao().detach(vintageDb);
            }
        }
    }

    /** Takes the checkout prices that MerchantPricesLoader loaded; null when loading failed. */
    public interface PriceAvailabilityMarker {
        void onAvailabilityLoaded(MerchantCheckoutPricesAndAvailability merchantsWithPrices);
    }

    public interface PriceAvailabilityCallback {
        /**
         * The response can be null, as fetchPriceAvailabilities returns null when nothing was
         * fetched.
         */
        void onPriceAvailabilityLoaded(@Nullable PriceAvailabilityResponse response);
    }
}
