package app.net.wrap;

import app.checkout.util.Url;
import app.checkout.util.UrlFactory;

import java.util.List;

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
        // Equal to any Url, even another implementation, whose underlying URL is equal.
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
        // Returns the URL string held by the wrapped URL.
        return this.url.j;
    }

    /** Builds a URL */
    public static class UrlBuilder implements UrlFactory {

        public HttpUrl.a_2 builder;

        public UrlBuilder(HttpUrl.a_2 builder) {
            this.builder = builder;
        }

        public UrlBuilder() {
            this.builder = new HttpUrl.a_2();
        }

        public Url build() {
            return new UrlHolder(this.builder.e());
        }

        /**
         * Parses a URL string and copies each of its parts into a new builder, re-encoding the
         * username, password and fragment.
         */
        public UrlFactory parse(String raw) {
            HttpUrl url = HttpUrl.j(raw);
            UrlBuilder result = new UrlBuilder();
            result.builder.n(url.b_3);
            result.builder.b_3 = HttpUrl.b.a(HttpUrl.l, url.f(), 0, 0, " \"':;<=>@[]^`{}|/\\?#", true, false, false, false, null, 243);
            result.builder.c_3 = HttpUrl.b.a(HttpUrl.l, url.b(), 0, 0, " \"':;<=>@[]^`{}|/\\?#", true, false, false, false, null, 243);
            result.builder.h(url.e);
            result.builder.k(url.f_3);
            for (String pathSegment : (List<String>) url.d()) {
                // Path segments are added one at a time, so the original segment boundaries are
                // kept.
                result.builder.l(pathSegment, 0, pathSegment.length(), false, true);
            }
            result.builder.g(url.e());
            String fragment = url.a();
            // A missing fragment stays null instead of becoming an empty fragment.
            result.builder.h = fragment != null ? HttpUrl.b.a(HttpUrl.l, fragment, 0, 0, "", true, false, false, true, null, 179) : null;
            return result;
        }
    }
}
