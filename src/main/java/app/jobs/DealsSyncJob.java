/*
 * Refreshes deal prices for one locally stored vintage and reports a price to listeners. onRun
 * first checks that the vintage exists and that its market price has the xdo availability type;
 * otherwise it logs a warning and returns. It then requests deals for that market price id in the
 * stored country and state and saves every returned vintage in one transaction. Next it posts a
 * CheckoutPriceHolder for the first deal of this vintage that has a price, or a LongValue with the
 * vintage id when there is no such deal.
 */
package app.jobs;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.DealResponse;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.CheckoutPriceHolder;
import app.jobs.events.LongValue;
import app.vintage.VintageHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class DealsSyncJob extends BaseSoltatorJob {

    public static final String TAG = DealsSyncJob.class.getSimpleName();
    public final long vintageId;

    public DealsSyncJob(long vintageId) {
        super(2, DealsSyncJob.class.getSimpleName());
        this.vintageId = vintageId;
    }

    @Override
    public void onRun() throws Throwable {
        final Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
        if (vintage == null) {
            Log.w(TAG, "vintage is null for provided vintage id: " + vintageId);
            return;
        }

        final PriceAvailability priceAvailability = vintage.getPriceAvailability();
        if (priceAvailability == null) {
            Log.w(TAG, "priceAvailability is null for provided vintage id: " + vintageId);
            return;
        }

        // The null check on getMarketPrice() must come first because the type check calls it
        // again.
        if (priceAvailability.getMarketPrice() == null || !PriceAvailabilityType.xdo.equals(priceAvailability.getMarketPrice().getType())) {
            Log.w(TAG, "priceAvailability is not xdo type for provided vintage id: " + vintageId);
            return;
        }

        final String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
        // State is sent both as stored and as the code from Address.getStateCode; the list holds
        // just this vintage's market price id.
        Response<List<DealResponse>> dealResponse = ApiClient.getInstance().getApi().getDeals(CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null), state, Address.getStateCode(state, CoreApplication.instance), 0, Collections.singletonList(priceAvailability.getMarket_price_id())).execute();
        if (dealResponse.isSuccessful()) {
            List<DealResponse> deals = dealResponse.body();
            if (deals != null && !deals.isEmpty()) {
                // All deal vintages are saved before any event is posted, so listeners can read
                // them from the database.
                WineDatabaseHelper.beginTransaction();
                try {
                    for (DealResponse deal : deals) {
                        if (deal.vintage != null) {
                            VintageHelper.saveVintage(deal.vintage, false);
                        }
                    }
                    // Skipped if saveVintage throws, in which case endTransaction rolls back every
                    // vintage saved in the loop.
                    WineDatabaseHelper.database.setTransactionSuccessful();
                } finally {
                    WineDatabaseHelper.database.endTransaction();
                }

                for (DealResponse deal : deals) {
                    if (deal.vintage != null && deal.vintage.getId() == vintageId) {
                        if (deal.price != null) {
                            EventBus.getDefault().post(new CheckoutPriceHolder(vintageId, deal.price));
                            // Returning here skips the LongValue fallback below.
                            return;
                        }
                    }
                }
            }

            // Reached when the list is null or empty, or when no deal for this vintage has a
            // price; an unsuccessful response posts nothing.
            EventBus.getDefault().post(new LongValue(vintage.getId()));
        }
    }
}
