/*
 * Average price with its currency and display symbols, mapped from JSON by Gson and adjustable
 * through setters. Field initializers supply the defaults when a key is absent: the currency falls
 * back to DummyCurrency.getDefaultCurrency, the name and symbols to empty strings, and the price
 * to zero.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Currency;

public class AvgPrice implements Serializable {
	private static final long serialVersionUID = -6614864643870654582L;

	@SerializedName("currency_code")
	private Currency currencyCode = DummyCurrency.getDefaultCurrency();

	@SerializedName("currency_name")
	private String currencyName = "";

	@SerializedName("price")
	private float price;

	@SerializedName("symbol_left")
	private String symbolLeft = "";

	@SerializedName("symbol_right")
	private String symbolRight = "";

	public Currency getCurrencyCode() {
		return currencyCode;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public float getPrice() {
		return price;
	}

	public String getSymbolLeft() {
		return symbolLeft;
	}

	public String getSymbolRight() {
		return symbolRight;
	}

	public void setCurrencyCode(final Currency currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setCurrencyName(final String currencyName) {
		this.currencyName = currencyName;
	}

	public void setPrice(final float price) {
		this.price = price;
	}

	public void setSymbolLeft(final String symbolLeft) {
		this.symbolLeft = symbolLeft;
	}

	public void setSymbolRight(final String symbolRight) {
		this.symbolRight = symbolRight;
	}

}
