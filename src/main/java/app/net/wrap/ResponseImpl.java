/*
 * Adapts an OkHttp Response to the Response interface, passing code, headers and close straight
 * through and wrapping the request and body in new holder objects on each call.
 */
package app.net.wrap;

import app.checkout.util.RequestWrapper;
import app.checkout.util.Response;

import okhttp3.Headers;

public class ResponseImpl implements Response {

    public final okhttp3.Response response;

    public ResponseImpl(okhttp3.Response response) {
        this.response = response;
    }

    @Override
    public Headers headers() {
        return this.response.headers();
    }

    @Override
    public void close() {
        // Closing the response also closes its body, so readers already taken from body() stop
        // working.
        this.response.close();
    }

    @Override
    public RequestWrapper request() {
        return new RequestHolder(this.response.request());
    }

    @Override
    public int code() {
        return this.response.code();
    }

    @Override
    public ResponseBodyReader body() {
        return new ResponseBodyReader(this.response.body());
    }

    @Override
    public String toString() {
        return this.response.toString();
    }
}
