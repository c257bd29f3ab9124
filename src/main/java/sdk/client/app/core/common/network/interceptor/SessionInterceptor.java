/*
 * Adds the last seen session cookie to each outgoing request that has no Cookie header of its own.
 * When an answer carries a Set-Cookie header, it keeps that cookie's name=value part for the
 * following requests.
 */
package sdk.client.app.core.common.network.interceptor;

import java.io.IOException;

import app.checkout.util.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the session that the service opens for the signed-in user: the session cookie of an
 * answer is sent back with the later requests.
 */
public class SessionInterceptor implements Interceptor {
    public final Credentials credentials;
    /**
     * Volatile because requests may run on several threads; the last answer that carries a cookie
     * wins.
     */
    public volatile String sessionCookie;

    public SessionInterceptor(Credentials credentials) {
        this.credentials = credentials;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (sessionCookie != null && request.header("Cookie") == null) {
            request = request.newBuilder().header("Cookie", sessionCookie).build();
        }
        Response response = chain.proceed(request);
        String cookie = response.header("Set-Cookie");
        if (cookie != null) {
            // Only the part before the first semicolon is kept: "sid=abc; Path=/; HttpOnly" keeps
            // "sid=abc".
            sessionCookie = cookie.split(";", 2)[0];
        }
        return response;
    }
}
