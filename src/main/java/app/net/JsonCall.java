/*
 * Runs one blocking HTTP request and parses its JSON body into the given class with the given
 * Gson. The request is built from the holder when call runs. The response is closed whether the
 * call succeeds, fails on its status or fails while parsing.
 */
package app.net;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.checkout.util.HttpClient;
import app.net.wrap.RequestHolder;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP request whose JSON answer is parsed into the given type when called. A status other
 * than 2xx fails the call with an IOException that names the status.
 */
public class JsonCall<T> implements Callable<T> {

    public final HttpClient client;
    public final RequestHolder holder;
    public final Class<T> type;
    public final Gson parser;

    public JsonCall(HttpClient client, RequestHolder holder, Class<T> type, Gson parser) {
        this.client = client;
        this.holder = holder;
        this.type = type;
        this.parser = parser;
    }

    public static <T> JsonCall<T> create(HttpClient client, RequestHolder holder, Class<T> type, Gson parser) {
        return new JsonCall<>(client, holder, type, parser);
    }

    @Override
    public T call() throws IOException {
        // Try-with-resources closes the response, and with it the body, on every path out of this
        // block, thrown exceptions included.
        try (Response response = client.newCall(holder.okHttpRequest()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful()) {
                // The status check comes before the body is read, so a failing answer is never
                // parsed.
                throw new IOException("HTTP " + response.code() + " for " + holder.request.url());
            }
            // A missing body is parsed as the JSON literal null, which makes the result null
            // rather than an error.
            return parser.fromJson(body == null ? "null" : body.string(), type);
        }
    }
}
