package app.filetransfer.thumbnail;

import app.future.Promise;

/**
 * Will be called when a full image instance submits progress updates.
 */
public class SessionProgressHandler implements Promise.ResultListener {

    public final FileTransferSession session;

    public SessionProgressHandler(FileTransferSession session) {
        this.session = session;
    }

    @Override
    public void onResult(Promise promise, Object o) {
        // The upload promise's results are progress values; a result that is not a Float throws
        // ClassCastException here.
        float percent = (float) o;
        for (ProgressListener progress : session.progressListeners) {
            progress.onProgress(percent);
        }
    }

}
