/*
 * Sorts currencies alphabetically by their display name in one fixed locale, ignoring case.
 */
package app.vintage;

import java.util.Comparator;
import java.util.Currency;
import java.util.Locale;

/**
 * Orders currencies by their name in the given locale.
 */
public class CurrencyComparator implements Comparator<Currency> {
    public final Locale locale;

    public CurrencyComparator(Locale locale) {
        this.locale = locale;
    }

    @Override
    public int compare(Currency first, Currency second) {
        // Names that differ only in case compare as 0, so a sorted set treats those currencies as
        // equal.
        return first.getDisplayName(locale).compareToIgnoreCase(second.getDisplayName(locale));
    }
}
