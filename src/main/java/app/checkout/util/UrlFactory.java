/*
 * A builder contract: parse returns a factory for chaining, then build gives the Url.
 */
package app.checkout.util;

/**
 * Builds a Url, starting from a parsed one.
 */
public interface UrlFactory {
    UrlFactory parse(String raw);

    Url build();
}
