package app.auth;

import app.checkout.util.CheckoutUtils;
import app.checkout.util.Credentials;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import p.p.i_2;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Headers;

/**
 * Interceptor that sends every request through the chain with an Authorization header built from
 * the stored credentials.
 */
public class AuthInterceptor implements Interceptor {

    public final Credentials credentials;

    public AuthInterceptor(Credentials credentials) {
        this.credentials = credentials;
    }

    @Override
    public Response c(Interceptor.a_2 chain) throws IOException {
        // Rebuilds the request with the Authorization header set.
        Request originalRequest = chain.d();
        HttpUrl url = originalRequest.b;
        String method = originalRequest.c_3;
        RequestBody body = originalRequest.e_3;
        Map tags;
        // Tags are copied so the rebuilt request never shares a mutable map with the original.
        if (originalRequest.f_3.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = new LinkedHashMap<>(originalRequest.f_3);
        }
        Headers.a_2 headers = originalRequest.d_5.c();
        // The credentials header is added to a copy of the original headers, so all other headers
        // are kept.
        headers.a("Authorization", CheckoutUtils.formatName(credentials));
        // The request constructor needs a URL, so a null one fails here before anything is sent.
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        Map immutableTags;
        // An empty tag map becomes the shared empty map instead of a new wrapper.
        if (tags.isEmpty()) {
            immutableTags = i_2.a;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
        Request authenticationRequest = new Request(url, method, headers.d(), body, immutableTags);
        // The authenticated request replaces the original for the rest of the chain.
        return chain.a(authenticationRequest);
    }
}
