package app.filetransfer.thumbnail;

import app.filetransfer.thumbnail.model.ThumbnailResult;

/**
 * Receives a {@link ThumbnailResult} produced by the image pipeline.
 */
public interface ThumbnailListener {

    /**
     * Passes the specified {@code result} to the receiver.
     *
     * @param result The result that will be passed to the receiver.
     */
    void onThumbnail(ThumbnailResult result);
}
