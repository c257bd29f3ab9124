/*
 * Builds checkout line entries for a list of purchase items at one merchant. For each item that
 * has a vintage, onRun requests that vintage's merchants and prices for the stored country and
 * state. It takes the first price of the matching merchant and asks the subtotal endpoint for it,
 * then records an ItemEntry with the bottle count and image. When done, it posts a ListHolder with
 * the entries and the vintage ids that got no entry, or a TextFlagHolder with the request id when
 * nothing matched. Empty input or a null merchant id posts a TextFlagHolder with false at once.
 */
package app.jobs;

import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.Subtotal;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import app.api.ApiClient;
import app.jobs.events.ListHolder;
import app.jobs.events.ListHolder.ItemEntry;
import app.jobs.events.TextFlagHolder;
import app.market.actions.OrderHistoryUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CheckoutPricesJob extends BaseSoltatorJob {

    public final String requestId;
    public final List<PurchaseItem> purchaseItems;
    public final Long merchantId;

    public CheckoutPricesJob(String requestId, List<PurchaseItem> purchaseItems, Long merchantId) {
        super(2, CheckoutPricesJob.class.getSimpleName());
        this.requestId = requestId;
        this.purchaseItems = purchaseItems;
        this.merchantId = merchantId;
    }

    @Override
    public void onRun() throws Throwable {
        // Country falls back to an empty string and state to null; the region code derived from
        // the state is sent only to the subtotal call.
        final String countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
        final String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
        final String region = Address.getStateCode(state, CoreApplication.instance);
        if (purchaseItems != null && !purchaseItems.isEmpty() && merchantId != null) {
            ArrayList<ItemEntry> itemEntries = new ArrayList<>();
            ArrayList<Long> vintageIds = new ArrayList<>();

            // Set when any scanned merchant for any item has status 3; it is reported only on the
            // path where no item entry was built.
            boolean lwFound = false;

            for (PurchaseItem purchaseItem : purchaseItems) {
                if (purchaseItem.vintage != null) {
                    // Every vintage id is recorded before its request; ids that get an entry are
                    // removed afterwards, so the ones left are the items without a checkout price.
                    vintageIds.add(purchaseItem.vintage.getId());

                    Response<MerchantCheckoutPricesAndAvailability> response;
                    // An IOException on an item's requests is swallowed, so the remaining items
                    // are still processed.
                    try {
                        response = ApiClient.getInstance().getApi().getMerchantCheckoutPricesAndAvailability(purchaseItem.vintage.getId(), countryCode, state).execute();

                        if (response.isSuccessful()) {
                            MerchantCheckoutPricesAndAvailability sae = response.body();

                            List<MerchantWithCheckoutPrices> merchantProductList = sae.merchants_with_prices;
                            if (merchantProductList != null) {
                                if (!merchantProductList.isEmpty()) {
                                    try {
                                        for (MerchantWithCheckoutPrices mppa : sae.merchants_with_prices) {
                                            if (mppa.merchant != null) {
                                                // Compared as primitive longs through longValue, so
                                                // the match does not depend on Long object identity.
                                                if (mppa.merchant.getId() == merchantId.longValue()) {
                                                    ArrayList<CheckoutPriceBackend> pricesList = mppa.prices;
                                                    if (pricesList != null && !pricesList.isEmpty()) {
                                                        // Only the first price of the matching merchant is
                                                        // used, both for the subtotal and for the entry.
                                                        Long priceId = mppa.prices.get(0).id;

                                                        //Get subtotal
                                                        Response<Subtotal> subtotalResponse = ApiClient.getInstance().getApi().subtotal(priceId, null, null, countryCode, region).execute();

                                                        if (subtotalResponse.isSuccessful()) {
                                                            Subtotal subtotal = subtotalResponse.body();
                                                            Uri imageUri = OrderHistoryUtils.getVintageImageUri(purchaseItem);
                                                            itemEntries.add(new ItemEntry(purchaseItem.vintage.getId(), mppa.prices.get(0).id, subtotal.bottleCount, imageUri != null ? imageUri.toString() : null));
                                                        }
                                                        // Stops scanning merchants at the first match that
                                                        // has prices, whether or not the subtotal succeeded;
                                                        // that merchant's status check below is then
                                                        // skipped.
                                                        break;
                                                    }
                                                }
                                                // Checked for every merchant that is scanned, not
                                                // only the one matching merchantId.
                                                if (mppa.merchant.getStatus() == 3) {
                                                    lwFound = true;
                                                }
                                            }
                                        }
                                    } catch (IOException e) {
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                    }
                }
            }

            if (!itemEntries.isEmpty()) {
                for (ItemEntry itemEntry : itemEntries) {
                    // After this loop vintageIds holds only the items for which no entry was
                    // built.
                    vintageIds.remove(itemEntry.id);
                }
                postEvent(new ListHolder(itemEntries, vintageIds));
            } else {
                // Example: two items with no price at the merchant, where one listed merchant had
                // status 3, give TextFlagHolder(requestId, true).
                postEvent(new TextFlagHolder(requestId, lwFound));
            }
        } else {
            postEvent(new TextFlagHolder(requestId, false));
        }
    }
}
