/*
 * Bundles what the case requests need. An OkHttpClient is wrapped as the app's HttpClient, and a
 * single Gson instance is exposed under three names. URLs are derived from the base URL, and a
 * Dispatcher moves blocking calls onto an executor and reports them through promises. The URL
 * methods build a new HttpUrl on each call and never change the base URL. The default constructor
 * uses an unbounded cached thread pool, so calls run in parallel.
 */
package app.offline.remote;

import com.google.gson.Gson;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.checkout.util.HttpClient;
import app.future.SettablePromise;
import app.net.wrap.TypedBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The HTTP side of the support cases: the client, the JSON parser, the URLs of the case
 * resources under the service's base URL, and the dispatcher that runs calls off the main thread.
 */
public class OfflineClient {

    public final HttpUrl baseUrl;
    public final HttpClient httpClient;
    public final Gson serializer;
    public final Gson converter;
    public final Gson config;
    /**
     * dispatcher and executor are the same object.
     */
    public final Dispatcher dispatcher;
    public final Dispatcher executor;

    public OfflineClient(HttpUrl baseUrl, OkHttpClient httpClient, Gson gson, Executor executor) {
        this.baseUrl = baseUrl;
        this.httpClient = new TypedBody(httpClient);
        this.serializer = gson;
        this.converter = gson;
        this.config = gson;
        this.dispatcher = new Dispatcher(executor);
        this.executor = this.dispatcher;
    }

    public OfflineClient(HttpUrl baseUrl) {
        // A cached pool creates threads as calls arrive and reuses idle ones.
        this(baseUrl, new OkHttpClient(), new Gson(), Executors.newCachedThreadPool());
    }

    public HttpUrl head() {
        return baseUrl;
    }

    public HttpUrl newUrlBuilder() {
        return baseUrl;
    }

    public HttpUrl dataUrl() {
        // With a base path of /api, dataUrl gives /api/data and caseUrl gives
        // /api/data/sobjects/Case.
        return baseUrl.newBuilder().addPathSegment("data").build();
    }

    public HttpUrl caseUrl() {
        // addPathSegments splits its argument on slashes, so "sobjects/Case" adds two segments.
        return dataUrl().newBuilder().addPathSegments("sobjects/Case").build();
    }

    /** A case is created through the quick action named after this. */
    public HttpUrl caseCreateUrl() {
        // The path adds "quickActions" after the case URL, for example
        // /api/data/sobjects/Case/quickActions. Callers append the action's name themselves.
        return caseUrl().newBuilder().addPathSegment("quickActions").build();
    }

    public HttpUrl communitiesUrl() {
        return baseUrl.newBuilder().addPathSegment("connect").addPathSegment("communities").build();
    }

    public HttpUrl layoutBaseUrl() {
        return dataUrl().newBuilder().addPathSegments("ui-api/layout").build();
    }

    public HttpUrl defaultsBaseUrl() {
        return dataUrl().newBuilder().addPathSegments("ui-api/record-defaults/create").build();
    }

    public HttpUrl listViewsBaseUrl() {
        return dataUrl().newBuilder().addPathSegments("ui-api/list-ui").build();
    }

    public Request.Builder newRequestBuilder() {
        // header sets Accept to JSON, replacing any earlier value of that header on this builder.
        return new Request.Builder().header("Accept", "application/json");
    }

    /**
     * Runs each call on the executor and settles the returned promise with its result or error.
     */
    public static class Dispatcher {
        public final Executor executor;

        public Dispatcher(Executor executor) {
            this.executor = executor;
        }

        /**
         * Returns the promise at once. The call runs later on the executor thread, and the promise
         * is settled from there.
         */
        public <T> SettablePromise<T> execute(final Callable<T> call) {
            final SettablePromise<T> promise = new SettablePromise<>();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // On success the value is set first and the promise is then marked
                        // completed. A throw from the call sets the error, and the promise is then
                        // never marked completed.
                        promise.setValue(call.call());
                        promise.markCompleted();
                    } catch (Throwable t) {
                        promise.setError(t);
                    }
                }
            });
            return promise;
        }

        public <T> SettablePromise<T> dispatch(Callable<T> call) {
            // The same as execute, under another name.
            return execute(call);
        }
    }
}
