/*
 * Runs when an upload completes. It empties both the session's stored uploader and the cache's
 * stored status, so a later final image is not uploaded until setUploader delivers a new uploader.
 */
package app.filetransfer.thumbnail;

import app.future.Promise;
import app.value.Maybe;

/**
 * Will be called when a full image instance is completely uploaded.
 */
public class SessionCompleteHandler implements Promise.CompletionListener {

    public final FileTransferSession session;

    public SessionCompleteHandler(FileTransferSession session) {
        this.session = session;
    }

    @Override
    public void onComplete(Promise<?> promise) {
        FileTransferSession.LOG.log(2, "File transfer complete");
        // The chained assignment puts the same empty Maybe into both places.
        Maybe cleared = session.assistantCache = Maybe.EMPTY;
        ThumbnailCache cache = session.cache;
        ThumbnailCache.LOG.log(3, "Clearing file transfer state from cache.");
        cache.status = cleared;
    }
}
