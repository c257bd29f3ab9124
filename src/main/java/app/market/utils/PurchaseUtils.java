/*
 * Picks the image to show for a purchased item. The vintage's bottle image wins, then the item's
 * large bottle variation, and the result is null when neither exists.
 */
package app.market.utils;

import android.net.Uri;

import com.soltator.jsonModels.PurchaseItem;

import app.vintage.VintageHelper;

/**
 * Helpers for the items of a purchase order.
 */
public final class PurchaseUtils {

    private PurchaseUtils() {
    }

    /**
     * The bottle image of the purchased vintage; when the vintage has none, the item's own image.
     */
    public static Uri getVintageImageUri(PurchaseItem item) {
        Uri uri = VintageHelper.getBottleImageUri(item.vintage);
        // Any link on the way to bottle_large may be null, so each is checked before it is read.
        if (uri == null && item.image != null && item.image.variations != null) {
            uri = item.image.variations.bottle_large;
        }
        return uri;
    }
}
