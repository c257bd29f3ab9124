/*
 * Wraps an OkHttpClient as a Body; newCall only prepares a Call, which the caller must execute or
 * enqueue.
 */
package app.net.wrap;

import app.checkout.util.Body;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class TypedBody implements Body {

    public final OkHttpClient body;

    public TypedBody(OkHttpClient body) {
        this.body = body;
    }

    @Override
    public Call newCall(Request request) {
        return body.newCall(request);
    }
}
