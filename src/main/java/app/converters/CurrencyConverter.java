/*
 * Stores a Currency as its ISO 4217 code and rebuilds it with Currency.getInstance; null stays
 * null in both directions.
 */
package app.converters;

import java.util.Currency;

public class CurrencyConverter {
    public String encode(Currency currency) {
        if (currency == null) {
            return null;
        }
        return currency.getCurrencyCode();
    }

    public Currency decode(String currencyCode){
        try {
            // Null is checked before getInstance, so only a non-null, unrecognised code reaches
            // the catch below.
            return currencyCode != null ? Currency.getInstance(currencyCode) : null;
        } catch (IllegalArgumentException e) {
            // An invalid currency code
            // falls back to USD.
            return Currency.getInstance("USD");
        }
    }
}
