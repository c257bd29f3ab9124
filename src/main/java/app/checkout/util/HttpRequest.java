/*
 * Exposes the request's Url alongside its OkHttp Request form.
 */
package app.checkout.util;

import okhttp3.Request;

/**
 * An HTTP request ready to send.
 */
public interface HttpRequest {
    Url url();

    /** The OkHttp request this stands for. */
    Request okHttpRequest();
}
