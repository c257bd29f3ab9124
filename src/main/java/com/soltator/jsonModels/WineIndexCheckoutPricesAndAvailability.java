/*
 * Pairs a market with per-merchant checkout prices and availability for vintages.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.jsonModels.MarketBackend;

import java.util.List;

public class WineIndexCheckoutPricesAndAvailability {
    public MarketBackend market;
    public List<MerchantCheckoutPricesAndAvailability> vintages;
}
