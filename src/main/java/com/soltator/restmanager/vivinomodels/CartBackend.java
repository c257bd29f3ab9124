/*
 * Holds a cart as the REST API sends it and works out facts from it: whether any item is valid,
 * the distinct wine style ids of its items, and the merchant's ice pack and delivery instruction
 * support. Each walks nullable nested fields and falls back to false, null or 0 when a link is
 * missing. A static map shared by every instance keeps the last delivery instructions for each
 * merchant id. storeDeliveryInstructions writes it from a purchase order, and
 * getPreviouslyStoredDeliveryInstructions reads it back as an OptionBackend. The map lives only in
 * memory, so it is empty again when the process restarts.
 */
package com.soltator.restmanager.vivinomodels;

import android.text.TextUtils;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderBody;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A shopping cart at one merchant as the REST API sends it.
 */
public class CartBackend implements Serializable {

    /** Delivery instructions last sent with an order, by merchant id, offered again at the next checkout. */
    private static final Map<Long, String> storedInstructions = new HashMap<>();

    public long id;
    public String user_key;
    public long merchant_id;
    public MerchantBackend merchant;
    public Currency currency;
    public String shipping_message;
    public String shipping_country;
    public String shipping_state;
    public String shipping_zip;
    public BigDecimal shipping_amount;
    public BigDecimal tax_amount;
    public BigDecimal subtotal_amount;
    public BigDecimal total_amount;
    public int total_bottle_count;
    public boolean valid;
    public String invalid_message;
    public String invalid_code;
    public Date created_at;
    public Date updated_at;
    public String purchase_order_id;
    public boolean ice_pack;
    public BigDecimal ice_pack_amount;
    public BigDecimal ice_pack_option_amount;
    public boolean items_tax_included;
    public ArrayList<CarrierService> carrier_service_details;
    public String carrier_service_system_id;
    public Coupon coupon_discount;
    public List<CartItemBackend> items;
    /** The payment methods the merchant takes: 1 card, 2 PayPal. */
    public List<Integer> payment_methods;

    /**
     * Null or empty items give false; the first valid item returns true at once.
     */
    public boolean hasAtLeastOneValidItem() {
        if (items != null) {
            for (CartItemBackend item : items) {
                if (item.valid) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Wine style of each item's wine, in item order, without repeats. */
    public List<Long> getWineStyleIds() {
        // Items with no vintage, wine or style id are skipped. Example: items with styles 7, 3 and
        // 7 give [7, 3].
        List<Long> ids = new ArrayList<>();
        if (items != null) {
            for (CartItemBackend item : items) {
                if (item.vintage != null && item.vintage.wine != null && item.vintage.wine.getStyle_id() != null
                        && !ids.contains(item.vintage.wine.getStyle_id())) {
                    ids.add(item.vintage.wine.getStyle_id());
                }
            }
        }
        return ids;
    }

    public IcePacksBackend.Support getIcePackSupportValue() {
        // A missing link anywhere from merchant down to ice_packs gives null instead of a
        // NullPointerException.
        if (merchant == null || merchant.shipping_options == null || merchant.shipping_options.ice_packs == null) {
            return null;
        }
        return merchant.shipping_options.ice_packs.support;
    }

    public boolean supportsIcePack() {
        IcePacksBackend.Support support = getIcePackSupportValue();
        // Both null and NONE mean no ice pack.
        return support != null && support != IcePacksBackend.Support.NONE;
    }

    /** 0 or none: no instructions; 1: optional; 2: required. */
    public int getDeliveryInstructionsSupport() {
        // A missing link anywhere in the chain, including a null support value, counts as 0.
        if (merchant == null || merchant.shipping_options == null || merchant.shipping_options.deliveryInstructions == null
                || merchant.shipping_options.deliveryInstructions.support == null) {
            return 0;
        }
        // support is unboxed here, which is why it was checked for null above.
        return merchant.shipping_options.deliveryInstructions.support;
    }

    public boolean supportsDeliveryInstructions() {
        // Any value other than 0 counts, so both 1 and 2 give true.
        return getDeliveryInstructionsSupport() != 0;
    }

    public boolean isDeliveryInstructionsRequired() {
        return getDeliveryInstructionsSupport() == 2;
    }

    public void storeDeliveryInstructions(PurchaseOrderBody purchaseOrder) {
        // Null orders and empty instructions are ignored, so any earlier entry for the merchant
        // stays.
        if (purchaseOrder != null && !TextUtils.isEmpty(purchaseOrder.shipping_instructions)) {
            // The map is static and a plain HashMap, so every read and write locks on it.
            synchronized (storedInstructions) {
                // A later order at the same merchant replaces the earlier text.
                storedInstructions.put(merchant_id, purchaseOrder.shipping_instructions);
            }
        }
    }

    public OptionBackend getPreviouslyStoredDeliveryInstructions() {
        String name;
        synchronized (storedInstructions) {
            name = storedInstructions.get(merchant_id);
        }
        // Nothing stored for this merchant gives null.
        if (name == null) {
            return null;
        }
        // A new OptionBackend with only name set; its other fields keep their defaults.
        OptionBackend option = new OptionBackend();
        option.name = name;
        return option;
    }
}
