package app.filetransfer.thumbnail;

import android.content.Context;

import app.filetransfer.thumbnail.model.FullImageResult;
import app.logging.LogManager;
import app.logging.Logger;
import app.task.TaskRunner;
import app.util.AppUtils;

import java.util.Set;

/**
 * A shallow wrapper for the image pipeline.
 */
public class ImageProcessor {

    /**
     * The logger for objects of this class.
     */
    public static final Logger LOG = LogManager.getLogger(ImageProcessor.class);

    /**
     * The Android Context.
     */
    public final Context context;

    /**
     * The asynchronous image loader.
     */
    public final TaskRunner imageLoader;

    /**
     * Caches thumbnail image results.
     */
    public final ThumbnailCache cache;

    /**
     * Listeners who are interested in when the FullImageResult is produced.
     */
    public Set<ProcessedListener> listeners = AppUtils.newConcurrentSet();


    /**
     * The listener set starts empty. FileTransferSession adds itself in its own constructor, and
     * FinalImageSuccessHandler notifies every member.
     */
    public ImageProcessor (ImageProcessorBuilder builder) {
        this.context     = builder.context;
        this.imageLoader = builder.imageLoader;
        this.cache       = builder.cache;
    }

    /**
     * Holds the dependencies for an {@link ImageProcessor}.
     */
    public static class ImageProcessorBuilder {

        /**
         * The Android Context.
         */
        public Context context;

        /**
         * The cache for thumbnail results.
         */
        public ThumbnailCache cache;

        /**
         * The asynchronous image loader.
         */
        public TaskRunner imageLoader;
    }

    /**
     * Listens for when the final image has been completed.
     */
    public interface ProcessedListener {
        /**
         * Called by FinalImageSuccessHandler once for each final image that the task produces
         * successfully.
         */
        void onProcessed(FullImageResult result);
    }
}
