package app.checkout.util;

/**
 * An HTTP client as the help center's services hold it (the same as HttpClient).
 */
public interface Body extends HttpClient {
}
