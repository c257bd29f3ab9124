/*
 * Stores a finished thumbnail in the processor's ThumbnailCache under its key, then hands it to
 * each thumbnail listener of that cache.
 */
package app.filetransfer.thumbnail;

import app.filetransfer.thumbnail.model.ThumbnailResult;
import app.future.Promise;

/**
 * Caches a produced thumbnail and passes it to the thumbnail listeners.
 */
public class ThumbnailSuccessHandler implements Promise.ResultListener {

    public final ImageProcessor processor;

    public ThumbnailSuccessHandler(ImageProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onResult(Promise promise, Object result) {
        ThumbnailResult thumb = (ThumbnailResult) result;
        ThumbnailCache cache = processor.cache;
        ThumbnailCache.LOG.logFormatted(1, "Caching thumbnail {} - {}", new Object[]{thumb.key, thumb.image});
        // A later thumbnail with the same key replaces the earlier one. Listeners run after the
        // put, so they can already find the thumbnail in the cache.
        cache.thumbnails.put(thumb.key, thumb);
        for (ThumbnailListener listener : cache.thumbnailListeners) {
            listener.onThumbnail(thumb);
        }
    }

}
