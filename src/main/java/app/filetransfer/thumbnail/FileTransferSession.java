package app.filetransfer.thumbnail;

import app.chat.FileUploader;
import app.filetransfer.thumbnail.model.FullImageResult;
import app.logging.LogManager;
import app.logging.Logger;
import app.util.AppUtils;
import app.value.Maybe;
import app.value.ResultCallback;

import java.util.Set;

/**
 * Manages file uploading, progress, and completion tracking. Depends on an {@code ImageProcessor}
 * as a source for the files to upload.
 */
public class FileTransferSession implements ImageProcessor.ProcessedListener,
        ThumbnailCache.AssistantListener {

    public static final Logger LOG = LogManager.getLogger(ImageProcessor.class);

    /**
     * The set of listeners who are interested in receiving updates related to upload progress.
     */
    public Set<ProgressListener> progressListeners = AppUtils.newConcurrentSet();

    /**
     * The set of listeners who are interested in receiving updates related to
     * upload status.
     */
    public Set<StatusListener> statusListeners = AppUtils.newConcurrentSet();

    /**
     * The most recent {@link FileUploader}.
     */
    public Maybe<FileUploader> assistantCache = Maybe.EMPTY;

    /**
     * Notifies the session when a {@link FileUploader} is ready for use.
     */
    public final ThumbnailCache cache;

    /**
     * Both registrations happen here, so the builder must have both cache and processor set. From
     * then on the session receives every uploader and every final image.
     */
    public FileTransferSession(SessionBuilder builder) {
        this.cache = builder.cache;
        cache.assistantListeners.add(this);
        builder.processor.listeners.add(this);
    }

    /**
     * Uploads the received FullImageResult using the previously stored {@link FileUploader}.
     */
    @Override
    public void onProcessed(final FullImageResult result) {
        // The uploader is read once; if none is stored yet, this image is dropped rather than
        // queued.
        Maybe<FileUploader> assistantCache = this.assistantCache;
        ResultCallback callback = new ResultCallback() {
            @Override
            public void accept(Object value) {
                FileUploader assistant = (FileUploader) value;
                FullImageResult image = result;
                // Progress, completion and failure of this upload are routed back to this
                // session's listeners and to the cache.
                assistant.uploadFile(image.data, image.type)
                        .addResultListener(new SessionProgressHandler(FileTransferSession.this))
                        .addCompletionListener(new SessionCompleteHandler(FileTransferSession.this))
                        .addFailureListener(new SessionErrorHandler(FileTransferSession.this));
            }
        };
        Object assistant = assistantCache.value;
        if (assistant != null) {
            callback.accept(assistant);
        }
    }

    /**
     * Stores the {@link FileUploader} received from the cache.
     */
    @Override
    public void onAssistant(FileUploader assistant) {
        // A newer uploader replaces the previous one; later images use the newest.
        assistantCache = new Maybe<>(assistant);
    }


    /**
     * Holds the dependencies for a {@link FileTransferSession}.
     */
    public static class SessionBuilder {
        /**
         * Responsible for generating the final file.
         */
        public ImageProcessor processor;

        /**
         * The cache that provides the file uploader.
         */
        public ThumbnailCache cache;
    }
}
