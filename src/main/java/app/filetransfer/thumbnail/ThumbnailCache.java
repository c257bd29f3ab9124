package app.filetransfer.thumbnail;

import app.chat.FileUploader;
import app.chat.model.ChatSettings;
import app.filetransfer.thumbnail.model.ThumbnailResult;
import app.logging.LogManager;
import app.logging.Logger;
import app.util.AppUtils;
import app.value.Maybe;

import java.util.Set;

/**
 * Cache for the file transfer progress, state, and behavior.
 */
public class ThumbnailCache {

    /**
     * The logger for objects of this class.
     */
    public static final Logger LOG = LogManager.getLogger(ThumbnailCache.class);

    /**
     * A map of {@link ThumbnailResult} to their unique key.
     */
    public androidx.collection.ArrayMap<String, ThumbnailResult> thumbnails = new androidx.collection.ArrayMap<>();

    /**
     * The most recent {@link ChatSettings} that was received.
     */
    public Maybe<ChatSettings> status = Maybe.EMPTY;

    /**
     * Listeners that want to be notified when a new ThumbnailResult is produced
     * by the image pipeline.
     */
    public Set<ThumbnailListener> thumbnailListeners = AppUtils.newConcurrentSet();

    /**
     * Listeners that want to be handed each new {@link FileUploader}.
     */
    public Set<AssistantListener> assistantListeners = AppUtils.newConcurrentSet();

    /**
     * Listeners that want to be notified when a new {@link ChatSettings} was received
     * about a file transfer.
     */
    public Set<StatusListener> statusListeners = AppUtils.newConcurrentSet();

    /**
     * FileTransferSession implements this interface and adds itself to assistantListeners when
     * constructed. FileTransferController.setUploader does not store the uploader here; it only
     * passes it to each registered listener, so an uploader that arrives while no listener is
     * registered is not kept.
     */
    public interface AssistantListener {
        /**
         * Passes the specified {@code assistant} to the receiver.
         *
         * @param assistant The assistant that will be passed to the receiver.
         */
        void onAssistant(FileUploader assistant);
    }

}
