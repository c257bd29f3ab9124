/*
 * Pairs a currency with two integer ranges: default bounds and the actual price range.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.Currency;

public class PriceRange implements Serializable
{
	public Currency currency;
	public Range defaults;
	public Range price_range;
}
