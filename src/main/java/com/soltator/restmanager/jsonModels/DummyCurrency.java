/*
 * Serializable wrapper for one currency code, plus a static helper that returns the currency of
 * the default locale.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Currency;
import java.util.Locale;

public class DummyCurrency implements Serializable {
	
	private static final long serialVersionUID = 8485490137471029945L;

	@SerializedName("code")
	public Currency code;

	/**
	 * USD as the fallback default
	 */
	public static Currency getDefaultCurrency() {
		Currency defaultCurrency;
		try {
			// Currency.getInstance throws IllegalArgumentException when the locale's country is
			// not a supported ISO 3166 code.
			defaultCurrency = Currency.getInstance(Locale.getDefault());
		} catch (final RuntimeException e) {
			defaultCurrency = Currency.getInstance(Locale.US);
		}
		return defaultCurrency;
	}
	
}
