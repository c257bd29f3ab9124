/*
 * Builds the sections of an order history detail list in a fixed order: a wine-count header, the
 * purchased items, the shipping and billing addresses, then the merchant. Each section is created
 * with this adapter as its owner and appended to the inherited items list, so the order of appends
 * is the display order. For orders that OrderHistoryUtils reports as shipped and delivered, the
 * constructor also starts an asynchronous price and availability fetch for the purchased vintages.
 * Its results go to a PriceAvailabilityReceiver that holds this adapter.
 */
package app.market.adapters;

import androidx.fragment.app.FragmentActivity;

import com.soltator.jsonModels.Billing;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.Shipping;
import com.soltator.jsonModels.Status;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import app.market.actions.OrderHistoryUtils;
import app.vintage.PriceAvailabilityHelper;

import app.recycler.sections.AdapterGroup;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class OrderHistoryAdapter extends AdapterGroup {
    public final Status status;
    public final String source;
    public final List<PurchaseItem> purchaseItems;
    /**
     * Kept as a field, unlike the other sections, so the item section stays reachable after
     * construction.
     */
    public final CartItemAdapter itemsAdapter;

    public OrderHistoryAdapter(FragmentActivity activity, List<PurchaseItem> purchaseItems, Status status, Shipping shipping, Billing billing, MerchantBackend merchant, Currency currency, String source, boolean useTotalAmount) {
        this.purchaseItems = purchaseItems;
        this.status = status;
        this.source = source;

        // The count comes from the list size, so an order with 3 purchase items gets a header for
        // 3 wines.
        WineCountDelegate wineCountDelegate = new WineCountDelegate(this, purchaseItems.size());
        items.add(wineCountDelegate);
        itemsAdapter = new CartItemAdapter(this, activity, purchaseItems, merchant, currency, source, useTotalAmount);
        items.add(itemsAdapter);

        AddressAdapter addressAdapter = new AddressAdapter(this, shipping, billing);
        items.add(addressAdapter);

        MerchantAdapter merchantAdapter = new MerchantAdapter(this, merchant);
        items.add(merchantAdapter);

        if (OrderHistoryUtils.isShippedAndDelivered(status, source)) {
            loadVintages(purchaseItems);
        }
    }

    public final void loadVintages(List<PurchaseItem> purchaseItems) {
        ArrayList<Long> vintageIds = new ArrayList<>();
        // Items without a vintage are skipped, so the id list can be shorter than purchaseItems or
        // even empty.
        for (PurchaseItem item : purchaseItems) {
            if (item.vintage != null) {
                vintageIds.add(item.vintage.getId());
            }
        }

        PriceAvailabilityReceiver callback = new PriceAvailabilityReceiver(this);

        PriceAvailabilityHelper.fetchPriceAvailabilityAsync(vintageIds, callback);
    }
}
