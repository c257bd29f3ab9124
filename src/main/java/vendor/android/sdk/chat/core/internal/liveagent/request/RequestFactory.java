/*
 * Builds typed JSON calls: a RequestHolder, a result class and a Gson go into JsonCall.create
 * together with an HTTP client wrapped in TypedBody.
 */
package vendor.android.sdk.chat.core.internal.liveagent.request;

import com.google.gson.Gson;

import app.net.JsonCall;
import app.net.wrap.RequestHolder;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import app.checkout.util.HttpClient;
import app.net.wrap.TypedBody;

/**
 * Makes the JSON calls of the service: each request goes through one shared HTTP client and is
 * parsed with the given Gson.
 */
public class RequestFactory {

    /**
     * Built once per factory and reused by every createCall.
     */
    public final HttpClient httpClient;

    public RequestFactory() {
        // The no-argument form makes its own new OkHttpClient.
        this(new OkHttpClient());
    }

    public RequestFactory(OkHttpClient httpClient) {
        // The given client is wrapped, so calls go through TypedBody rather than straight to
        // OkHttp.
        this.httpClient = new TypedBody(httpClient);
    }

    public <T> JsonCall<T> createCall(RequestHolder holder, Class<T> type, Gson gson) {
        // Every call from one factory shares the same wrapped client.
        return JsonCall.create(httpClient, holder, type, gson);
    }

    /** The request must already hold an absolute URL under baseUrl. */
    public static <T> JsonCall<T> create(HttpUrl baseUrl, RequestHolder holder, Class<T> type, Gson gson) {
        // Wraps a new OkHttpClient on each call rather than a shared one.
        return JsonCall.create(new TypedBody(new OkHttpClient()), holder, type, gson);
    }
}
