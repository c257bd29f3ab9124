/*
 * Carries a cart's subtotal, shipping, tax and total amounts, along with its bottle count, any
 * coupon discount and a shipping message.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;
import java.math.BigDecimal;

public class CartTotal implements Serializable{

    public BigDecimal subtotal_amount;
    public BigDecimal shipping_amount;
    public BigDecimal tax_amount;
    public BigDecimal total_amount;

    public Integer total_bottle_count;
    public Coupon coupon_discount;

    public String shipping_message;
}
