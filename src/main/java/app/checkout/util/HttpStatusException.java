/*
 * An IOException carrying a non-success status code together with the response body.
 */
package app.checkout.util;

import java.io.IOException;

/**
 * A response whose status is not a success, with its body.
 */
public class HttpStatusException extends IOException {
    public final int statusCode;
    public final String body;

    public HttpStatusException(int statusCode, String body) {
        // The message holds only the status, such as "HTTP 404"; the body stays in its own field.
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
        this.body = body;
    }
}
