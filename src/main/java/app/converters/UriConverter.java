/*
 * Stores a Uri as text passed through CheckoutUtils.addScheme and parses it back with Uri.parse.
 */
package app.converters;

import android.net.Uri;

import app.checkout.util.CheckoutUtils;

public class UriConverter {
    /**
     * Needs a non-null Uri.
     */
    public String encode(Uri uri) {
        return CheckoutUtils.addScheme(uri.toString());
    }

    public Uri decode(String theClass) {
        try {
            return Uri.parse(theClass);
        } catch (IllegalArgumentException iae) {
            return null;
        }

    }
}
