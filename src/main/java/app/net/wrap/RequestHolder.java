/*
 * Wraps an OkHttp Request behind the RequestWrapper interface; the nested builder wraps
 * Request.Builder, and the constructor builds its result once.
 */
package app.net.wrap;

import app.checkout.util.RequestBuilder;
import app.checkout.util.RequestWrapper;
import app.checkout.util.Url;

import okhttp3.Request;

public class RequestHolder implements RequestWrapper {

    public Request request;

    public Url url() {
        // Each call wraps the URL in a new UrlHolder, and those holders compare equal by URL.
        return new UrlHolder(this.request.url());
    }

    public RequestHolder(RequestHolderBuilder builder) {
        // Request.Builder.build throws IllegalStateException when no URL was set on the builder.
        this.request = builder.builder.build();
    }

    public RequestHolder(Request request) {
        this.request = request;
    }

    @Override
    public Request okHttpRequest() {
        return this.request;
    }

    @Override
    public String toString() {
        return this.request.toString();
    }

    public static class RequestHolderBuilder implements RequestBuilder {

        public final Request.Builder builder;

        public RequestHolderBuilder() {
            this.builder = new Request.Builder();
        }

        public RequestBuilder get() {
            this.builder.method("GET", null);
            return this;
        }
    }
}
