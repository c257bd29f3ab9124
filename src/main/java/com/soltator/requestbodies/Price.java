/*
 * Flattens a database Price model into an immutable, Serializable request value. It copies amount,
 * expiry, currency and bottle details, and replaces the model's local location object with that
 * location's id.
 */
package com.soltator.requestbodies;

import java.io.Serializable;
import java.util.Currency;
import java.util.Date;

public class Price implements Serializable {
    public final double amount;
    public final Date expires_at;
    public final Currency currency;
    public final long bottle_type_id;
    public final int bottle_quantity;
    public final Long location_id;

    public Price(com.soltator.databasemanager.vivinomodels.Price price) {
        this.amount = price.getAmount();
        this.expires_at = price.getExpires_at();
        this.currency = price.getCurrency();
        this.bottle_type_id = price.getBottle_type_id();
        this.bottle_quantity = price.getBottle_quantity();
        // A null local location gives a null location_id instead of a failure.
        this.location_id = price.getLocal_location() == null ? null : price.getLocal_location().getId();
    }
}
