/*
 * Describes a market by country, state and its java.util.Currency.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.Currency;

public class MarketBackend implements Serializable  {
	public String country;
	public Currency currency;
	public String state;
}
