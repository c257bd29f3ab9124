/*
 * Adds nothing to ServiceCall but a public constructor and a static factory, both of which pass
 * the client, request, result type and Gson on unchanged.
 */
package app.checkout.util;

import com.google.gson.Gson;

/**
 * A ServiceCall as the knowledge service submits it to its executor.
 */
public class RequestTask<T> extends ServiceCall<T> {
    public RequestTask(HttpClient client, HttpRequest request, Class<T> type, Gson gson) {
        super(client, request, type, gson);
    }

    /**
     * The factory lets callers have T inferred from the type argument.
     */
    public static <T> RequestTask<T> create(HttpClient client, HttpRequest request, Class<T> type, Gson gson) {
        return new RequestTask<>(client, request, type, gson);
    }
}
