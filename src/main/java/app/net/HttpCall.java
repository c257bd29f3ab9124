package app.net;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.net.wrap.RequestHolder;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * One HTTP request, run when called; the result is the raw response, which the caller closes.
 */
public class HttpCall implements Callable<Response> {

    public final OkHttpClient client;
    public final RequestHolder holder;

    public HttpCall(OkHttpClient client, RequestHolder holder) {
        this.client = client;
        this.holder = holder;
    }

    public static HttpCall create(OkHttpClient client, RequestHolder holder) {
        return new HttpCall(client, holder);
    }

    @Override
    public Response call() throws IOException {
        return client.newCall(holder.request).execute();
    }
}
