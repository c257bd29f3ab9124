/*
 * Order view that adds ids, status, currency, money totals, dates, tokens, tracking data and items
 * to the shipping and billing inherited from PurchaseOrderPreFill. Unlike PurchaseOrder, the money
 * fields here are floats rather than BigDecimal, so amounts are binary approximations and missing
 * values read as 0.0.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.Currency;
import java.util.Date;
import java.util.List;

public class PurchaseOrderFull extends PurchaseOrderPreFill implements Serializable {

    public String id;
    public Status status;
    public Currency currency_code;
    public String external_id;
    public float shipping_tax;
    public boolean shipping_tax_included;
    public float items_total_sum;
    public float items_tax_sum;
    public boolean items_tax_included;
    public float items_shipping_sum;
    public float coupon_discount_sum;
    public float coupon_discount_tax;
    public Date shipped_at;
    public String note;
    public Date created_at;
    public Date authorized_at;
    public Date confirmed_at;
    public Tokens tokens;
    public String pay_confirm_url;
    public String tracking_number;
    public boolean allows_shipping_upgrade;
    public List<PurchaseItem> items;

}
