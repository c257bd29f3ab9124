/*
 * Order body with status, notes, URLs, a seen total, coupon and tracking data. The constructor
 * gives it empty Shipping and Payment objects up front, so callers can set nested fields such as
 * payment.stripe_token without first creating the parents.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.math.BigDecimal;

public class PurchaseOrderBody implements Serializable {

    public Status status;
    public String image;
    public String note;
    public String shipping_instructions;
    public String pay_confirm_url;
    public BigDecimal seen_total;
    public Shipping shipping;
    public Payment payment;
    public String coupon_code;
    public boolean allows_shipping_upgrade;
    public String tracking_number;
    public Tokens tokens;

    public PurchaseOrderBody() {
        this.shipping = new Shipping();
        this.payment = new Payment();
    }
}
