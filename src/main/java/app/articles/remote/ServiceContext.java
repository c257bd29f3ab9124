/*
 * Bundles what the remote article calls need and offers two helpers: a builder for JSON GET
 * requests, and a listener that settles its own promise from a call's outcome. When a call fails,
 * the listener falls back to an in-memory JSON copy of the last good answer for the same URL.
 */
package app.articles.remote;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.checkout.util.HttpClient;
import app.future.Promise;
import app.future.SettablePromise;
import app.net.wrap.RequestHolder;
import app.offline.remote.OfflineClient;
import okhttp3.HttpUrl;

/**
 * How the article requests reach the knowledge service: its base URL, the HTTP client, the
 * dispatcher that runs calls off the main thread and the JSON parser. With caching on, each answer
 * is kept by its URL and stands in for the service when a later call to that URL fails.
 */
public class ServiceContext {
    public final HttpUrl baseUrl;
    public final HttpClient httpClient;
    public final OfflineClient.Dispatcher dispatcher;
    public final Gson parser;
    public final boolean cacheEnabled;
    /**
     * Keyed by the full URL string, so URLs that differ only in query parameters, such as the page
     * number, get separate entries; entries last only as long as this object.
     */
    public final Map<String, String> responseCache = new ConcurrentHashMap<>();

    public ServiceContext(HttpUrl baseUrl, HttpClient httpClient, OfflineClient.Dispatcher dispatcher, Gson parser,
                          boolean cacheEnabled) {
        this.baseUrl = baseUrl;
        this.httpClient = httpClient;
        this.dispatcher = dispatcher;
        this.parser = parser;
        this.cacheEnabled = cacheEnabled;
    }

    /** A GET request of the given URL that asks for JSON. */
    public RequestHolder.RequestHolderBuilder newRequestBuilder(HttpUrl url) {
        RequestHolder.RequestHolderBuilder builder = new RequestHolder.RequestHolderBuilder();
        // The builder's inner request builder is filled directly, and callers may add more before
        // building.
        builder.builder.url(url);
        builder.builder.addHeader("Accept", "application/json");
        builder.builder.get();
        return builder;
    }

    /**
     * Listens to a call of url: its answer is kept and handed on; when it fails, the answer kept
     * from an earlier call is handed on instead, or the failure if there is none.
     */
    public class CachingListener<T> implements Promise.ResultListener<Object>, Promise.FailureListener,
            Promise.CompletionListener {
        /**
         * As a non-static inner class it needs an enclosing ServiceContext, whose cache and parser
         * it uses; create it with context.new CachingListener<>(url, type).
         */
        public final HttpUrl url;
        public final Class<T> type;
        /**
         * The promise that callers wait on; only the three callbacks below settle it.
         */
        public final SettablePromise<T> result = new SettablePromise<>();

        public CachingListener(HttpUrl url, Class<T> type) {
            this.url = url;
            this.type = type;
        }

        @Override
        public void onResult(Promise<?> promise, Object value) {
            // Stores the value as JSON before handing it on; type.cast throws ClassCastException
            // when the value is not a T.
            responseCache.put(url.toString(), parser.toJson(value));
            result.setValue(type.cast(value));
        }

        @Override
        public void onFailure(Promise<?> promise, Throwable t) {
            String cached = responseCache.get(url.toString());
            if (cached != null) {
                // E.g. a page fetched once that fails on retry is answered from its kept JSON,
                // parsed into a new T, instead of with the error.
                result.setValue(parser.fromJson(cached, type));
                result.markCompleted();
            } else {
                result.setError(t);
            }
        }

        @Override
        public void onComplete(Promise<?> promise) {
            result.markCompleted();
        }
    }
}
