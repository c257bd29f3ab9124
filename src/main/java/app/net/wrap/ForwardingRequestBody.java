/*
 * Adapts any RequestBody to ProgressRequestBody by passing content type, length and bytes through
 * to it, so ProgressRequestBody.writeTo can route the write through a progress sink when a
 * listener is set.
 */
package app.net.wrap;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public final class ForwardingRequestBody extends ProgressRequestBody {

    public final RequestBody body;

    public ForwardingRequestBody(RequestBody requestBody) {
        this.body = requestBody;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeContent(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }
}
