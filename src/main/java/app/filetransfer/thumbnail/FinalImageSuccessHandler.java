/*
 * Receives the full image task's result and passes it to each ProcessedListener of the processor,
 * such as the FileTransferSession that uploads it.
 */
package app.filetransfer.thumbnail;

import app.filetransfer.thumbnail.model.FullImageResult;
import app.future.Promise;

/**
 * Passes a produced final image to the processed listeners.
 */
public class FinalImageSuccessHandler implements Promise.ResultListener {

    public final ImageProcessor processor;

    public FinalImageSuccessHandler(ImageProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onResult(Promise promise, Object result) {
        // A result that is not a FullImageResult throws ClassCastException before any listener
        // runs.
        FullImageResult image = (FullImageResult) result;
        for (ImageProcessor.ProcessedListener listener : processor.listeners) {
            listener.onProcessed(image);
        }
    }
}
