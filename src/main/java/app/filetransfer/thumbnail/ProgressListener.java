package app.filetransfer.thumbnail;

/**
 * Receives updates on the upload progress of an image file transfer.
 */
public interface ProgressListener {

    /**
     * Invoked with the current upload progress.
     *
     * @param percent The progress value.
     */
    void onProgress(float percent);
}
