/*
 * Wraps an OkHttp ResponseBody for reading and closing.
 */
package app.net.wrap;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

public class ResponseBodyReader implements Closeable {

    public final ResponseBody body;

    public ResponseBodyReader(ResponseBody body) {
        this.body = body;
    }

    public Reader charStream() {
        return this.body.charStream();
    }

    @Override
    public void close() {
        this.body.close();
    }

    public String string() throws IOException {
        // Reads the whole body and closes it; a body can be consumed only once, so use this or
        // charStream, not both.
        return this.body.string();
    }
}
