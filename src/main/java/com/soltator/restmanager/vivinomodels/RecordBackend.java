/*
 * Groups a vintage with one checkout price and a list of checkout prices.
 */
package com.soltator.restmanager.vivinomodels;

import java.util.List;

public class RecordBackend
{
	public List<CheckoutPriceBackend> prices;
	public CheckoutPriceBackend price;
	public VintageBackend vintage;
}
