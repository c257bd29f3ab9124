/*
 * Wraps an OkHttp MediaType behind the Request interface.
 */
package app.net.wrap;

import app.checkout.util.Request;
import okhttp3.MediaType;


public class RequestImpl implements Request {

    public final MediaType request;

    public RequestImpl(MediaType request) {
        this.request = request;
    }

    @Override
    public String method() {
        return this.request.subtype();
    }

    @Override
    public MediaType request() {
        return this.request;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal to any Request implementation whose request() returns an equal MediaType, which
        // keeps equals consistent with hashCode, since hashCode hashes that same MediaType.
        return obj instanceof Request && this.request.equals(((Request) obj).request());
    }

    @Override
    public int hashCode() {
        return this.request.hashCode();
    }

    @Override
    public String toString() {
        return this.request.toString();
    }
}
