package app.net.wrap;

import app.checkout.util.Request;


public class RequestImpl implements Request {

    public final okhttp3.Request request;

    public RequestImpl(okhttp3.Request request) {
        this.request = request;
    }

    @Override
    public String method() {
        return this.request.method();
    }

    @Override
    public okhttp3.Request request() {
        return this.request;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal to any Request whose wrapped value is equal, whatever the Request implementation.
        return obj instanceof Request && this.request.equals(((Request) obj).request());
    }

    @Override
    public int hashCode() {
        return this.request.hashCode();
    }

    @Override
    public String toString() {
        // The string form is the wrapped value's field a, not the request object's own string
        // form.
        return this.request.url().toString();
    }
}
