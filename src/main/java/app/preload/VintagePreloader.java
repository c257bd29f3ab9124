/*
 * Warms the image cache for a list of vintages. For each vintage that has a bottle image, it asks
 * the global Picasso instance to download the image without showing it.
 */
package app.preload;

import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.squareup.picasso.Picasso;

import app.vintage.VintageHelper;

import java.util.List;

/**
 * Fetches the bottle images of a band's vintages ahead of display, so the band shows them from
 * the image cache.
 */
public class VintagePreloader {
    public static final VintagePreloader instance = new VintagePreloader();

    public void preload(List<Vintage> vintages) {
        // A null list is ignored. Vintages without a bottle URI are skipped one by one in the loop
        // below.
        if (vintages == null) {
            return;
        }
        for (Vintage vintage : vintages) {
            Uri bottle = VintageHelper.getBottleImageUri(vintage);
            if (bottle != null) {
                Picasso.get().load(bottle).fetch();
            }
        }
    }
}
