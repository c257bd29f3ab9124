/*
 * Logs a failure of the final image task at level 5 together with its throwable. The processor
 * argument is ignored, and nothing is retried or forwarded.
 */
package app.filetransfer.thumbnail;

import app.future.Promise;

/**
 * Logs failures of the final image task.
 */
public class FinalImageErrorHandler implements Promise.FailureListener {

    public FinalImageErrorHandler(ImageProcessor processor) {}

    @Override
    public void onFailure(Promise<?> promise, Throwable throwable) {
        ImageProcessor.LOG.logFormatted(5,
                "Error encountered while producing final image:\n{}", new Object[]{throwable});
    }
}
