/*
 * Wraps a RawResponse as a Callable so its JSON body can be parsed on an executor; call() keeps
 * the status code and deserializes the body with Gson.
 */
package app.checkout.util;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

/**
 * Reads the body of a response into the given type.
 */
public class ResponseParseTask<T> implements Callable<ParsedResponse<T>> {
    public final RawResponse response;
    public final Class<T> type;
    public final Gson gson;

    public ResponseParseTask(RawResponse response, Class<T> type, Gson gson) {
        this.response = response;
        this.type = type;
        this.gson = gson;
    }

    public static <T> ResponseParseTask<T> create(RawResponse response, Class<T> type, Gson gson) {
        return new ResponseParseTask<>(response, type, gson);
    }

    @Override
    public ParsedResponse<T> call() {
        // A null body makes Gson return null, so the result has a null body; malformed JSON throws
        // an unchecked JsonSyntaxException out of call().
        return new ParsedResponse<>(response.code, gson.fromJson(response.body, type));
    }
}
