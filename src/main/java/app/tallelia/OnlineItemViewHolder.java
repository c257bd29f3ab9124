/*
 * Displays one online buying option and hosts two static helpers that MerchantClickListener calls
 * on a tap. trackMerchantClick normalizes the price link, posts it with merchant details on the
 * default EventBus and fires a price-click request to the API. logBuyingOptionEvent gathers wine,
 * vintage, review, price and merchant details into a flat key-value payload for the analytics
 * logger, then posts an occurrence count on the EventBus.
 */
package app.tallelia;

import org.greenrobot.greendao.query.WhereCondition;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.checkout2.CheckoutConstants;
import app.database.WineDatabaseHelper;
import app.jobs.events.FourFieldHolder;
import app.jobs.events.LabelValue;
import app.util.AppUtils;
import app.vintage.VintageHelper;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.views.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import soltator.web.app.R;

public class OnlineItemViewHolder extends RecyclerView.ViewHolder {
    public final View divider = itemView.findViewById(R.id.divider);
    public final TextView symbolLeft = (TextView) itemView.findViewById(R.id.symbol_left);
    public final TextView price = (TextView) itemView.findViewById(R.id.price);
    public final TextView symbolRight = (TextView) itemView.findViewById(R.id.symbol_right);
    public final TextView alternateVintage = (TextView) itemView.findViewById(R.id.alternate_vintage);
    public final TextView priceMessage = (TextView) itemView.findViewById(R.id.price_message);
    public final TextView soldBy = (TextView) itemView.findViewById(R.id.sold_by);
    /**
     * Set from the constructor and not final, so it can be replaced after the holder is built.
     */
    public Wine wine;

    public OnlineItemViewHolder(ViewGroup viewGroup, Wine wine) {
        super(AppUtils.inflateLayout(viewGroup, R.layout.buying_option_online_item, viewGroup, false));
        this.wine = wine;
    }

    public static void trackMerchantClick(final CheckoutPriceBackend checkoutPrice, final MerchantBackend merchant) {
        String link = checkoutPrice.url;

        // Adds a scheme, encodes spaces as %20 and turns HTML-escaped ampersands back into plain
        // ones. For example "x.com/a b?c=1&amp;d=2" becomes a URL with "a%20b?c=1&d=2".
        link = CheckoutUtils.addScheme(link).replace(" ", "%20").replace("&amp;", "&");

        // The event carries the cleaned link, the merchant name twice, the fixed label Merchant,
        // the merchant id as text and the source screen name.
        org.greenrobot.eventbus.EventBus.getDefault().post(new FourFieldHolder(link, merchant.getName(), "Merchant", "" + merchant.getId(), merchant.getName(), "BuyingOptionActivity"));

        // The request is enqueued with an empty map argument and runs asynchronously. Both
        // callbacks are empty, so the caller gets no result and a failed request changes nothing
        // locally.
        ApiClient.getInstance().getService().sendPriceClickEvent(checkoutPrice.id, new HashMap<>()).enqueue(new Callback() {
            @Override public void onFailure(Call call, Throwable t) { }
            @Override public void onResponse(Call call, Response response) { }
        });
    }

    public static void logBuyingOptionEvent(Analytics.Event buyingOptionEventType, Vintage vintage, MerchantBackend merchant, CheckoutPriceBackend checkoutPriceBackend, boolean isAlternateVintage, List<MerchantWithCheckoutPrices> merchantCount, List<MerchantWithCheckoutPrices> preferredMerchantCount) {
        // The vintage must have a local wine, since its name is read without a null check. The
        // winery, region and style lookups below fall back to empty strings.
        String wineName = vintage.getLocal_wine().getName();
        String wineryName = "";
        if (vintage.getLocal_wine().getLocal_winery() != null) {
            wineryName = vintage.getLocal_wine().getLocal_winery().getName();
        }
        String vintageName = vintage.getName();
        String avgPrice = "";
        String currency = "";

        Float avgRating = 0.0f;
        Integer totalRating = 0;
        if (vintage.getLocal_statistics() != null) {
            avgRating = vintage.getLocal_statistics().getRatings_average();
            totalRating = vintage.getLocal_statistics().getRatings_count();
        }
        PriceAvailability p = vintage.getPriceAvailability();
        // Median price and currency are filled in only when availability, currency and median are
        // all present; otherwise both stay empty.
        if (p != null && p.getCurrency() != null && p.getMedian() != null){

            avgPrice = TextUtils.avgPriceFormatter(p.getMedian().getAmount(), p.getCurrency(), MainApplication.defaultLocale2);
            currency = p.getCurrency().getCurrencyCode();
        }

        // Concatenation turns the type id into text, so an id of 1 becomes "1".
        String type = vintage.getLocal_wine().getType_id()+"";
        // Finds the newest review for this vintage by ordering on creation time, descending, and
        // keeping one row. With no review the user rating stays 0.0.
        QueryBuilder reviewQuery = WineDatabaseHelper.getReviewDao().queryBuilder();
        WhereCondition vintageCondition = AppUtils.resolveVintage(vintage, ReviewDao.Properties.VintageId);
        reviewQuery.where(vintageCondition);
        reviewQuery.orderDesc(ReviewDao.Properties.Created_at);
        reviewQuery.limit(1);
        Review review = (Review) reviewQuery.unique();

        Float rating = 0.0f;
        if (review != null) {
            rating = review.getRating();
        }

        String region = "";
        if (vintage.getLocal_wine().getLocal_region() != null) {
            region = vintage.getLocal_wine().getLocal_region().getName();
        }

        String country = VintageHelper.getCountry2(vintage);

        String winestyle = "";

        if (vintage.getLocal_wine().getWineStyle() != null) {
            winestyle = vintage.getLocal_wine().getWineStyle().getName();
        }

        Long retailerId = 0L;
        String retailerName = "";
        int numberOfCheckoutMerchant = merchantCount.size();
        int numberOfPreferredMerchant = 0;

        // Counts only the preferred merchants whose status is 2, while the checkout count above is
        // the size of the whole list.
        for (MerchantWithCheckoutPrices item : preferredMerchantCount) {
            if (item.merchant.getStatus() == 2) {
                numberOfPreferredMerchant++;
            }
        }

        int status = 0;
        // If merchant is null, the exception is swallowed and id 0, an empty name and status 0 go
        // out. A failure in a later getter keeps the values already set, so id and name can be
        // real while status stays 0.
        try {
            retailerId = merchant.getId();
            retailerName = merchant.getName();
            status = merchant.getStatus();
        }catch (Exception e)
        {

        }
        double retailerPrice = 0.0;
        String retailerPriceCurrency = "";
        // The price follows the same pattern: a null checkoutPriceBackend gives 0.0 and an empty
        // currency, while a null currency alone keeps the amount and leaves the code empty.
        try {
            retailerPrice = checkoutPriceBackend.amount;
            retailerPriceCurrency = checkoutPriceBackend.currency.getCurrencyCode();
        }catch (Exception e)
        {

        }
        // Entries alternate key then value, so the array holds 21 pairs, and the winery name is
        // sent under both winery_name and winery.
        Serializable keysAndValues[] = {
           "wine_name", wineName,
           "winery_name", wineryName,
           "vintage_name", vintageName,
           "avg_rate", avgRating,
           "avg_price", avgPrice,
           "currency", currency,
           "total_rating", totalRating,
           "type", type,
           "user_rate", rating,
           "winery", wineryName,
           "region", region,
           "country", country,
           "winestyle", winestyle,
           "retailer_id", retailerId,
           "retailer_name", retailerName,
           "retailer_price", retailerPrice,
           "retailer_price_currency", retailerPriceCurrency,
           "Status", status,
           "alternate vintage", isAlternateVintage,
           "Number of preferred merchants", numberOfPreferredMerchant,
           "Number of soltator checkout merchants", numberOfCheckoutMerchant,
        };
        CoreApplication.instance.logEventWithPayload(buyingOptionEventType, keysAndValues);

        // Posted after the analytics call, counting one occurrence of the online retailer button.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LabelValue("Event occurrences Wine - Button -  Online retailer", 1.0));
    }
}
