/*
 * Adds one named header per call and returns a HeaderAdder, so calls can be chained.
 */
package app.checkout.util;

/**
 * Collects HTTP headers.
 */
public interface HeaderAdder {
    HeaderAdder addHeader(String name, String value);
}
