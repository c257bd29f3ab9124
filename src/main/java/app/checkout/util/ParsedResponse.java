/*
 * Pairs a status code with its body deserialized as T; ResponseParseTask builds one from a
 * RawResponse.
 */
package app.checkout.util;

/**
 * A response whose body has been read into an object.
 */
public class ParsedResponse<T> {
    public final int code;
    public final T body;

    public ParsedResponse(int code, T body) {
        this.code = code;
        this.body = body;
    }
}
