/*
 * Turns an OkHttp request into an OkHttp Call; nothing is sent until that Call is executed.
 */
package app.checkout.util;

import okhttp3.Call;

/**
 * Sends HTTP requests.
 */
public interface HttpClient {
    Call newCall(okhttp3.Request request);
}
