package app.filetransfer.thumbnail;

import app.chat.model.ChatSettings;
import app.future.Promise;

/**
 * Will be called when a full image instance cannot be uploaded successfully.
 */
public class SessionErrorHandler implements Promise.FailureListener {

    public final FileTransferSession session;

    public SessionErrorHandler(FileTransferSession session) {
        this.session = session;
    }

    @Override
    public void onFailure(Promise<?> promise, Throwable throwable) {
        // Every upload failure reaches the status listeners as ChatSettings.Failed; the throwable
        // is not passed on, and the stored uploader is kept.
        for (StatusListener listener : session.statusListeners) {
            listener.onStatus(ChatSettings.Failed);
        }
    }
}
