/*
 * Serializable line item with description, unit price, count, total, tax amount and tax
 * percentage; money values use BigDecimal.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.math.BigDecimal;

public class Extra implements Serializable {
    public long id;
    public String description;
    public BigDecimal unit_price;
    public BigDecimal total_amount;
    public int unit_count;
    public BigDecimal tax_amount;
    public BigDecimal item_tax_pct;
}
