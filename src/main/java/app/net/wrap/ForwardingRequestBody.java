package app.net.wrap;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import t.h_2;

/**
 * Request body that hands content type, length and writing to another body, so upload progress can
 * be tracked around any existing body.
 */
public final class ForwardingRequestBody extends ProgressRequestBody {

    public final RequestBody body;

    public ForwardingRequestBody(RequestBody requestBody) {
        this.body = requestBody;
    }

    @Override
    public MediaType b() {
        return body.b();
    }

    @Override
    public long a() throws IOException {
        return body.a();
    }

    @Override
    public void writeContent(h_2 sink) throws IOException {
        // Writes straight to the given sink; progress tracking is applied by the parent class.
        body.f(sink);
    }
}
