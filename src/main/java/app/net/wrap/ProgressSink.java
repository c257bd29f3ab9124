package app.net.wrap;

import app.checkout.util.ProgressTracker;
import app.ui.upload.UploadProgress;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

/**
 * Track the writing progress of the ProgressRequestBody.
 */
public class ProgressSink extends ForwardingSink {

    public final ProgressListener listener;

    /**
     * Create a new progress sink that tracks the writing progress of {@code sink}.
     * @param sink The underlying sink to track.
     */
    public ProgressSink(Sink sink, ProgressListener listener) {
        super(sink);
        this.listener = listener;
    }

    /**
     * Forwards the bytes first, so progress is counted only after the write succeeds.
     */
    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        /* Write all bytes. */
        super.write(source, byteCount);

        ((ProgressState) listener).bytesWritten += byteCount;
        ProgressTracker.Listener listener = ((ProgressState) this.listener).listener;
        if (listener != null) {
            long bytesWritten = ((ProgressState) this.listener).bytesWritten;
            // Progress is bytes over total length, e.g. 512 of 2048 bytes gives 0.25. A total
            // length of zero divides to infinity or NaN.
            long contentLength = ((ProgressState) this.listener).body.contentLength();
            ((UploadProgress) listener).view.setProgress(
                    bytesWritten / (float) contentLength);
        }
    }

    public interface ProgressListener {}
}
