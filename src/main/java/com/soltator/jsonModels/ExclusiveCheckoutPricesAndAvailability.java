package com.soltator.jsonModels;

import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.ArrayList;

/**
 * This class contains checkout prices together with their availability and market.
 */
public class ExclusiveCheckoutPricesAndAvailability {
	/** The prices and availability */
	public PriceAvailabilityBackend availability;
	/** The current market */
	public MarketBackend market;
	/** checkout prices */
	public ArrayList<CheckoutPriceBackend> prices;
}
