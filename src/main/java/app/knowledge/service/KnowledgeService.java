/*
 * Holds what the knowledge requests share: the Gson instance, task executor, HTTP client, app
 * context, base URL, and the user and fallback languages. buildLanguageRequest adds JSON and
 * language headers to a URL, and the mappers parse responses with the same Gson on the same
 * executor. RetryingCallback sits between a request's promise and the caller's, passing results
 * and completion through; when the server rejects the language filter with a 400, it clears
 * languageDiffers and resubmits in the fallback language. Because that flag is shared, one
 * rejection switches every later request to the fallback language.
 */
package app.knowledge.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import analytics.net.ConnectivityChecker;
import app.checkout.util.AuthConfig;
import app.checkout.util.HttpClient;
import app.checkout.util.HttpStatusException;
import app.checkout.util.RequestBuilder;
import app.checkout.util.RequestTask;
import app.future.Promise;
import app.future.SettablePromise;
import app.knowledge.model.ErrorResponse2;
import app.logging.LogManager;
import app.logging.LogSink;
import app.logging.Logger;
import app.net.wrap.RequestHolder;
import app.net.wrap.UrlHolder;
import app.task.TaskRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;

public class KnowledgeService implements ConnectivityChecker {

    public static final Logger LOG;

    static {
        final Set<LogSink> sinks = LogManager.sinks;
        LOG = new Logger(KnowledgeService.class.getSimpleName(), null);
    }

    public final TaskRunner requestExecutor;
    public final Gson gson;
    public final Context context;
    public final HttpUrl communityUrl;
    public final String language;
    public final String fallbackLanguage;
    /**
     * The only mutable field: true at start when the two languages differ, and set to false, never
     * back to true, by RetryingCallback.
     */
    public boolean languageDiffers;
    public final HttpClient session;

    public KnowledgeService(final ServiceBuilder builder) {
        // No date pattern: Gson's ISO 8601 reading takes the trailing Z (or offset) as UTC.
        gson = new GsonBuilder()
            .create();
        LOG.logFormatted(1, "Initializing HttpService with community URL {}", new Object[]{builder.communityUrl});
        communityUrl = builder.communityUrl;
        context = builder.context;
        requestExecutor = builder.requestExecutor;
        language = builder.userLanguage;
        fallbackLanguage = builder.defaultLanguage;
        // userLanguage must not be null or this throws; for example, en-US against fallback en
        // gives true, and en against en gives false.
        languageDiffers = !language.equals(fallbackLanguage);
        session = builder.session;
    }

    public RequestBuilder buildLanguageRequest(final HttpUrl url) {
        // With languageDiffers false, the two languages are either equal or a retry has ruled the
        // user language out, so the fallback is sent either way.
        final String language = languageDiffers
            ? this.language
            : fallbackLanguage;
        final Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Accept-Language", language);
        return buildRequest(url, headers);
    }

    /**
     * Copies every header from the map onto a new RequestHolderBuilder's inner builder and returns
     * the builder unbuilt, so callers can wrap it in a RequestHolder themselves, as
     * RetryingCallback does.
     */
    public final RequestBuilder buildRequest(final HttpUrl url,
                                             final Map<String, String> headers) {
        final RequestHolder.RequestHolderBuilder request = new RequestHolder.RequestHolderBuilder();
        request.builder.url(url);
        for (final String name : headers.keySet()) {
            final String value = headers.get(name);
            request.builder.addHeader(name, value);
        }
        return request;
    }

    @Override
    public boolean isConnected() {
        // getSystemService can return null, which counts as not connected, as does having no
        // active network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Gathers constructor inputs for KnowledgeService; requestExecutor is not set by the
     * constructor and must be assigned before the service is built, since the mappers and retries
     * submit work to it.
     */
    public static class ServiceBuilder {
        public final String defaultLanguage;
        public AuthConfig oAuthConfig;
        public TaskRunner requestExecutor;
        public HttpClient session;
        public final Context context;
        public final String userLanguage;
        public HttpUrl communityUrl;

        public ServiceBuilder(final Context context,
                              final String baseInstanceUrl,
                              final String defaultLanguage,
                              final String language,
                              final HttpClient session) {
            this.context = context;
            // Extends the base instance URL with the fixed path segments below; the result becomes
            // communityUrl, which can still be replaced afterwards since the field is not final.
            final UrlHolder.UrlBuilder urlBuilder = (UrlHolder.UrlBuilder) new UrlHolder.UrlBuilder()
                .parse(baseInstanceUrl);
            urlBuilder.builder.addPathSegments("services/data");
            urlBuilder.builder.addPathSegment("v44.0");
            urlBuilder.builder.addPathSegment("support");
            communityUrl = ((UrlHolder) urlBuilder.build()).url;
            this.defaultLanguage = defaultLanguage;
            userLanguage = language;
            this.session = session;
        }
    }

    /**
     * Request callback that will retry using default language if filter language is not valid.
     *
     * @param <T> the callback type
     */
    public class RetryingCallback<T> implements Promise.ResultListener<T>, Promise.FailureListener, Promise.CompletionListener {

        /**
         * The promise callers wait on; it receives either this request's outcome or, after a
         * language retry, the retry's.
         */
        public final SettablePromise<T> result = new SettablePromise<>();
        public final HttpUrl request;
        public final Class<T> type;

        public RetryingCallback(HttpUrl request, Class<T> type) {
            this.request = request;
            this.type = type;
        }

        @Override
        public void onComplete(final Promise<?> promise) {
            result.markCompleted();
        }

        @Override
        public void onResult(final Promise<?> promise, final T value) {
            result.setValue(value);
        }

        @Override
        public void onFailure(final Promise<?> promise, final Throwable error) {
            final boolean isInvalidLanguageFilter;
            // Errors other than HTTP status errors go straight to result.
            if (!(error instanceof HttpStatusException)) {
                isInvalidLanguageFilter = false;
            } else {
                final HttpStatusException requestError = (HttpStatusException) error;
                final int status = requestError.statusCode;
                final String body = requestError.body;
                // Only a 400 with a body is examined; a 400 without one, or any other status, is
                // passed on.
                if (status != 400 || body == null) {
                    isInvalidLanguageFilter = false;
                } else {
                    boolean isLanguageError = false;
                    try {
                        // The body must be a JSON array of error objects. For example,
                        // [{"errorCode":"INVALID_FILTER_LANGUAGE"}] sets the flag, while a single
                        // object instead of an array throws JsonSyntaxException, which is
                        // swallowed so the original error is passed on.
                        final ErrorResponse2[] errors = gson.fromJson(body, ErrorResponse2[].class);
                        if (errors != null) {
                            for (final ErrorResponse2 error2 : errors) {
                                if (error2.isInvalidFilter()) {
                                    isLanguageError = true;
                                    break;
                                }
                            }
                        }
                    } catch (JsonSyntaxException ignored) {
                    }
                    isInvalidLanguageFilter = isLanguageError;
                }
            }
            if (isInvalidLanguageFilter) {
                // Must be cleared before the request is rebuilt so that buildLanguageRequest sends
                // the fallback language; it also stays cleared for every later request.
                languageDiffers = false;
                final RequestHolder.RequestHolderBuilder requestBuilder =
                    (RequestHolder.RequestHolderBuilder) buildLanguageRequest(request);
                // The retry is submitted with the same result type and Gson and chained into
                // result without another RetryingCallback, so a second failure reaches the caller
                // instead of retrying again.
                final Promise retry = requestExecutor.submit(RequestTask.create(session, new RequestHolder(requestBuilder), type, gson));
                ((SettablePromise) retry).chain(result);
            } else {
                result.setError(error);
            }
        }

    }

}
