/*
 * Plain serializable fields: price is a BigDecimal and the currency a java.util.Currency, while
 * averagePrice is a double.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

/**
 * One price level a wine club offers.
 */
public class WineClubOptions implements Serializable {

    public int position;
    public BigDecimal price;
    public double averagePrice;
    public Currency currencyCode;
}
