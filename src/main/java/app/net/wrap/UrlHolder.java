/*
 * Wraps an OkHttp HttpUrl behind the Url interface, with equality and hashing taken from the URL.
 */
package app.net.wrap;

import app.checkout.util.Url;
import app.checkout.util.UrlFactory;


import okhttp3.HttpUrl;

/**
 * Holder of immutable HttpUrl.
 */
public class UrlHolder implements Url {

    public HttpUrl url;

    @Override
    public HttpUrl url() {
        return this.url;
    }

    @Override
    public boolean equals(Object obj) {
        // Matches any Url implementation whose url() is equal, so holders made separately for one
        // address are equal.
        return obj instanceof Url && this.url.equals(((Url) obj).url());
    }

    public UrlHolder(HttpUrl url) {
        this.url = url;
    }

    @Override
    public int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public String toString() {
        return this.url.toString();
    }

    /** Builds a URL */
    public static class UrlBuilder implements UrlFactory {

        public HttpUrl.Builder builder;

        public UrlBuilder(HttpUrl.Builder builder) {
            this.builder = builder;
        }

        public UrlBuilder() {
            this.builder = new HttpUrl.Builder();
        }

        public Url build() {
            // HttpUrl.Builder.build throws IllegalStateException when the scheme or host is
            // missing.
            return new UrlHolder(this.builder.build());
        }

        /**
         * HttpUrl.get throws IllegalArgumentException on malformed input; the result is a new
         * builder seeded from the parsed URL, and this builder stays unchanged.
         */
        public UrlFactory parse(String raw) {
            HttpUrl url = HttpUrl.get(raw);
            UrlBuilder result = new UrlBuilder(url.newBuilder());
            return result;
        }
    }
}
