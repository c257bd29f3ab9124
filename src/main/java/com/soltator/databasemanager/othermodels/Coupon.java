/*
 * Holds a coupon code and its message, with the subtotal, shipping and total amounts tied to it.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;
import java.math.BigDecimal;

public class Coupon implements Serializable {

    public String code;
    public String message;

    public BigDecimal subtotal_amount;
    public BigDecimal shipping_amount;
    public BigDecimal total_amount;

}
