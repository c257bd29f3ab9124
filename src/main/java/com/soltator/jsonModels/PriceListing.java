/*
 * One price listing tying an id to a merchant and a price, with lazy getters and a toString built
 * through AppUtils.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.MerchantBackend;

import app.util.AppUtils;

import java.io.Serializable;

public class PriceListing implements Serializable {

    private static final long serialVersionUID = 3886228169386451991L;
    private String id;
    private MerchantBackend merchant;
    private PriceSpecial price;

    public String getId() {
        return id;
    }

    /**
     * Creates and stores an empty MerchantBackend on first access when none was parsed, so callers
     * never receive null and later calls return the same object.
     */
    public MerchantBackend getMerchant() {
        if (merchant == null) {
            merchant = new MerchantBackend();
        }
        return merchant;
    }

    /**
     * Same lazy pattern as getMerchant: a missing price becomes a stored empty PriceSpecial.
     */
    public PriceSpecial getPrice() {
        if (price == null) {
            price = new PriceSpecial();
        }
        return price;
    }

    @Override
    public String toString() {
        // Reads the raw fields, so a listing whose merchant or price getter was never called
        // prints null there rather than an empty object.
        return AppUtils.newBuilderWith("PriceListing [id=").append(id).append(", merchant=").append(merchant)
                .append(", price=").append(price).append("]").toString();
    }
}
