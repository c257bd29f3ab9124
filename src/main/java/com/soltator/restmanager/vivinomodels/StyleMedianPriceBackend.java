/*
 * Integer median price, plus the count and median of sampled prices.
 */
package com.soltator.restmanager.vivinomodels;

public class StyleMedianPriceBackend
{
	public int median;
	public int sampled_price_count;
	public int sampled_price_median;
}
