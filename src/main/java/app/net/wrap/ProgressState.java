package app.net.wrap;

import app.checkout.util.ProgressTracker;

import okhttp3.RequestBody;

/**
 * Upload progress state: ProgressSink adds to bytesWritten and reads body for the total length.
 */
public class ProgressState implements ProgressTracker, ProgressSink.ProgressListener {

    /**
     * Request body.
     */
    public final RequestBody body;

    /**
     * Total bytes written so far.
     */
    public long bytesWritten;

    /**
     * Progress listener bound.
     * It notify listener of the current uploading progress.
     */
    public ProgressTracker.Listener listener;

    /**
     * The body is fixed; the listener can be attached later and may stay null.
     */
    public ProgressState(RequestBody body) {
        this.body = body;
    }
}
