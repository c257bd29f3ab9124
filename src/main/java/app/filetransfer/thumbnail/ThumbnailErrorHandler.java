/*
 * Logs a failure of the thumbnail task at level 5 together with its throwable. The processor
 * argument is ignored, and nothing is retried or forwarded.
 */
package app.filetransfer.thumbnail;

import app.future.Promise;

/**
 * Logs failures of the thumbnail image task.
 */
public class ThumbnailErrorHandler implements Promise.FailureListener {

    public ThumbnailErrorHandler(ImageProcessor processor) {}

    @Override
    public void onFailure(Promise<?> promise, Throwable throwable) {
        ImageProcessor.LOG.logFormatted(5,
                "Error encountered while producing thumbnail image:\n{}", new Object[]{throwable});
    }
}
