package app.core.explore.prices;

import app.wine.filter.CameraPrefKeys;

/**
 * The explore price range under the name the food pairing filter uses; the range itself is kept
 * by CameraPrefKeys (getPriceRange()).
 */
public class PriceRangeProvider extends CameraPrefKeys {
}
