/*
 * Wraps one blocking HTTP request as a Callable. The request is built from the holder only when
 * call runs, and the client executes it on the calling thread.
 */
package app.net;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.checkout.util.HttpClient;
import app.checkout.util.Response;
import app.net.wrap.RequestHolder;
import app.net.wrap.ResponseImpl;

/**
 * One HTTP request, run when called; the result is the raw response, which the caller closes.
 */
public class HttpCall implements Callable<Response> {

    public final HttpClient client;
    public final RequestHolder holder;

    public HttpCall(HttpClient client, RequestHolder holder) {
        this.client = client;
        this.holder = holder;
    }

    public static HttpCall create(HttpClient client, RequestHolder holder) {
        return new HttpCall(client, holder);
    }

    @Override
    public Response call() throws IOException {
        // The response is not closed here; the ResponseImpl wrapper takes it over. An IOException
        // from execute propagates to the caller.
        return new ResponseImpl(client.newCall(holder.okHttpRequest()).execute());
    }
}
