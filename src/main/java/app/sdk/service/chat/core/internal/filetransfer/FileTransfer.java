/*
 * Wraps the upload promise of a file the agent asked for; the promise is held as given, and the
 * listener interface declares no methods.
 */
package app.sdk.service.chat.core.internal.filetransfer;

import app.future.Promise;

/**
 * A file the agent asked for, being uploaded: task is the upload, which cancel() stops.
 */
public class FileTransfer {
    public final Promise<?> task;

    public FileTransfer(Promise<?> task) {
        this.task = task;
    }

    /** Told of a transfer's progress. */
    public interface FileTransferListener {
    }
}
