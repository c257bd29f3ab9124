package app.net.wrap;

import java.io.IOException;


import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

/**
 * Base body that lets subclasses write content while an optional listener counts the bytes
 * written.
 */
public abstract class ProgressRequestBody extends RequestBody {

    /**
     * Receives write progress; when null the body is written without tracking.
     */
    public ProgressSink.ProgressListener listener;

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (listener == null) {
            writeContent(sink);
            return;
        }

        /* Wrap with buffered sink */
        sink = Okio.buffer(new ProgressSink(sink, listener));
        writeContent(sink); // Write using buffer.
        // Without this flush, bytes still held in the buffer would never reach the real sink.
        sink.flush(); // Flush contents to upstream sink.
    }

    public abstract void writeContent(BufferedSink sink) throws IOException;
}
