package app.converters;

import com.soltator.databasemanager.othermodels.CheckoutPrice;

/**
 * Stores a single CheckoutPrice as JSON through GsonListConverter's generic type lookup.
 */
public class CheckoutPriceConverter extends GsonListConverter<CheckoutPrice> {
}
