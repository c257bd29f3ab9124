/*
 * Exposes a parsed address as an OkHttp HttpUrl through url().
 */
package app.checkout.util;

import okhttp3.HttpUrl;

/**
 * A parsed URL.
 */
public interface Url {
    HttpUrl url();
}
