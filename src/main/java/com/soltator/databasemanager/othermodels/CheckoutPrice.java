/*
 * Holds a bottle type's checkout price with its currency, stock and sales counts, addresses,
 * message and any deal.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;
import java.util.Currency;

public class CheckoutPrice implements Serializable{

    public long id;
    public String url;
    public float amount;
    public long bottle_type_id;
    public Currency currency;

    /**
     * Boxed fields can stay null when unset, while the primitive fields default to zero.
     */
    public Integer bottles_sold_count;
    public Float discount_from_price;
    public Integer inventory_bottles_count;
    public String producer_address;
    public String importer_address;
    public String message;
    public Deal deal;

}
