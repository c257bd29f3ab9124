package app.net.wrap;

import app.checkout.util.Body;

import okhttp3.OkHttpClient;

/**
 * Wrapper around a value that only exposes it through a field.
 */
public class TypedBody implements Body {

    public final OkHttpClient body;

    public TypedBody(OkHttpClient body) {
        this.body = body;
    }
}
