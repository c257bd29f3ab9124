/*
 * Adds an Authorization header, built from the stored credentials by CheckoutUtils.formatName, to
 * each request on an OkHttp chain, then continues the chain.
 */
package app.auth;

import app.checkout.util.CheckoutUtils;
import app.checkout.util.Credentials;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    public final Credentials credentials;

    public AuthInterceptor(Credentials credentials) {
        this.credentials = credentials;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // addHeader appends, so any Authorization header already on the request stays next to this
        // one.
        Request authenticationRequest = originalRequest.newBuilder()
                .addHeader("Authorization", CheckoutUtils.formatName(credentials))
                .build();
        return chain.proceed(authenticationRequest);
    }
}
