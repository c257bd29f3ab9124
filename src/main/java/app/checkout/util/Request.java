/*
 * Declares no URL, headers or body, only two media-type accessors.
 */
package app.checkout.util;

import okhttp3.MediaType;

/**
 * The media type of a request body: its subtype through method() and the whole type through
 * request().
 */
public interface Request {
    String method();

    MediaType request();
}
