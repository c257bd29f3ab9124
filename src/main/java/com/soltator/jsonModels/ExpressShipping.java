/*
 * Serializable express-shipping price as a BigDecimal amount with its Currency.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

public class ExpressShipping implements Serializable {
    public BigDecimal price;
    public Currency currency_code;
}
