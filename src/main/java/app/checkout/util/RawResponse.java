/*
 * Status code and unparsed body text; ResponseParseTask reads the body as JSON and copies the code
 * unchanged.
 */
package app.checkout.util;

/**
 * A successful response as it came: status and body text.
 */
public class RawResponse {
    public final int code;
    public final String body;

    public RawResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
