/*
 * Its only step, get(), returns a RequestBuilder, so calls can be chained.
 */
package app.checkout.util;

/**
 * Builds an HTTP request.
 */
public interface RequestBuilder {
    RequestBuilder get();
}
