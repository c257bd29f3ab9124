package app.checkout.util;

/**
 * An HTTP request ready to send (the same as HttpRequest, under the name its holders use).
 */
public interface RequestWrapper extends HttpRequest {
}
