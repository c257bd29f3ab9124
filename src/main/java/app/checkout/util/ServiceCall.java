/*
 * Runs one HTTP exchange and turns it into a value. send executes the wrapped request with the
 * client and reads the whole body as text inside try-with-resources, so the response is closed
 * before it returns. A non-success code throws HttpStatusException carrying the code and that
 * text. call is the Callable entry point for an executor; it parses the same text with the Gson
 * into type.
 */
package app.checkout.util;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

/**
 * Sends a request and reads the JSON body of its response into the given type. A status that is
 * not a success fails with HttpStatusException.
 */
public class ServiceCall<T> implements Callable<T> {
    public final HttpClient client;
    public final HttpRequest request;
    public final Class<T> type;
    public final Gson gson;

    public ServiceCall(HttpClient client, HttpRequest request, Class<T> type, Gson gson) {
        this.client = client;
        this.request = request;
        this.type = type;
        this.gson = gson;
    }

    public static <T> ServiceCall<T> create(HttpClient client, HttpRequest request, Class<T> type, Gson gson) {
        return new ServiceCall<>(client, request, type, gson);
    }

    /** Sends the request and returns the status and body text of a successful response. */
    public RawResponse send() throws java.io.IOException {
        try (okhttp3.Response response = client.newCall(request.okHttpRequest()).execute()) {
            ResponseBody body = response.body();
            // The body is read in full here because it can't be read once the response is closed;
            // with no body the text stays null.
            String text = body == null ? null : body.string();
            if (!response.isSuccessful()) {
                throw new HttpStatusException(response.code(), text);
            }
            return new RawResponse(response.code(), text);
        }
    }

    @Override
    public T call() throws Exception {
        // A null or empty body text makes Gson return null rather than throw.
        return gson.fromJson(send().body, type);
    }
}
