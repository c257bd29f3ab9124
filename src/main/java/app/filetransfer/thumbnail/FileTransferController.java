/*
 * Turns an image URI picked by the user into two asynchronous image jobs and relays chat callbacks
 * into the shared ThumbnailCache. generateImages resolves a file path and MIME type, reads the
 * Exif orientation into a Rotation, and builds one ImageRequest. It then submits a thumbnail task
 * and a full image task to the processor's TaskRunner. Thumbnail results end up in the cache. Full
 * image results go to the processor's ProcessedListeners, where FileTransferSession uploads them
 * with the uploader it last received through setUploader.
 */
package app.filetransfer.thumbnail;

import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.salesforce.android.chat.ui.R;

import app.chat.ChatAgentListener;
import app.chat.FileUploader;
import app.chat.model.ChatSettings;
import app.filetransfer.thumbnail.model.ImageRequest;
import app.filetransfer.thumbnail.task.FullImageTask;
import app.filetransfer.thumbnail.task.ThumbnailTask;
import app.future.Promise;
import app.future.SettablePromise;
import app.geometry.Rotation;
import app.io.content.ContentReader;
import app.io.image.BitmapLoader;
import app.logging.LogManager;
import app.logging.Logger;
import app.util.Arguments;
import app.value.Maybe;

import java.io.IOException;
import java.util.Objects;

/**
 * Generates thumbnail and final images from locally stored files and forwards file transfer
 * notifications to the cache.
 */
public class FileTransferController implements ChatAgentListener {

    /**
     * The logger for objects of this class.
     */
    public static final Logger LOG = LogManager.getLogger(FileTransferController.class);

    /**
     * Caches files and information related to image file transfers.
     */
    public final ThumbnailCache cache;

    /**
     * Loads and scales images asynchronously.
     */
    public final ImageProcessor processor;

    /**
     * Creates image files in the media store and resolves file information.
     */
    public final ImageFileCreator assistantFactory;

    /**
     * Uploads the final versions of the images and reports their progress.
     */
    public final FileTransferSession session;

    /**
     * Copies four of the builder's dependencies; the builder's context and label are not read.
     * Nothing is null-checked here, but generateImages dereferences assistantFactory and
     * processor, so both must be set.
     */
    public FileTransferController(ControllerBuilder builder) {
        this.cache = builder.cache;
        this.processor = builder.processor;
        this.assistantFactory = builder.assistantFactory;
        this.session = builder.session;
    }

    /**
     * Coordinates the creation of the thumbnail and final images for the given {@code uri}.
     *
     * @param uri The {@code uri} of the image file selected by the end user.
     */
    public void generateImages(final Uri uri) {
        ImageFileCreator creator = this.assistantFactory;
        Logger creatorLog = ImageFileCreator.LOG;
        creatorLog.logFormatted(1, "Composing meta information for {}", new Object[]{uri});
        creatorLog.logFormatted(1, "Retrieving file path for {}", new Object[]{uri});

        // 1. Resolve the file path of the selected file.
        String path;
        // The URI must carry a scheme because getScheme() is dereferenced directly. For "content"
        // URIs the "_data" column is queried through loadInBackground, which runs the query on the
        // calling thread.
        if (uri.getScheme().equals("content")) {
            Context context = creator.context;
            String[] projection = {"_data"};
            Cursor cursor = new androidx.loader.content.CursorLoader(context, uri, projection, null, null, null).loadInBackground();
            path = null;
            if (cursor != null) {
                try {
                    int column = cursor.getColumnIndex("_data");
                    // A missing "_data" column gives index -1, and an empty result makes
                    // moveToFirst false. Either case leaves path null.
                    if (column != -1 && cursor.moveToFirst()) {
                        path = cursor.getString(column);
                    }
                } finally {
                    // Closing in finally releases the cursor even if reading the column throws.
                    cursor.close();
                }
            }
            // When the row has no file path, the path stays null and the Exif read below is
            // skipped.
        } else {
            // Other schemes, such as "file", use the URI's path component directly as the file
            // path.
            path = uri.getPath();
        }

        creatorLog.logFormatted(1, "Reading MimeType for {}", new Object[]{uri});
        String mimeType;
        if (uri.getScheme().equals("content")) {
            mimeType = creator.resolver.getType(uri);
        } else {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }

        // 2. Read the orientation from the Exif data.
        ExifInterface exif;
        try {
            // A null path skips Exif entirely. An unreadable file throws IOException, which is
            // logged and treated like missing Exif.
            exif = path != null ? new ExifInterface(path) : null;
        } catch (IOException e) {
            ThumbnailSettings.LOG.logFormatted(4, "Unable to read Exif data for file at {}\n{}", new Object[]{path, e});
            exif = null;
        }
        int orientation;
        // Missing Exif data or a missing tag falls back to 1, which maps to no rotation below.
        if (exif == null) {
            orientation = 1;
        } else {
            orientation = exif.getAttributeInt("Orientation", 1);
        }
        // Exif orientation 3 becomes 180 degrees, 6 becomes 90 and 8 becomes 270. Every other
        // value, including the mirrored ones, becomes 0; for example, orientation 6 yields
        // DEGREES_90.
        Rotation rotation = orientation != 3 ? orientation != 6 ? orientation != 8 ? Rotation.DEGREES_0
                : Rotation.DEGREES_270 : Rotation.DEGREES_90 : Rotation.DEGREES_180;
        ImageRequest request = new ImageRequest(uri, mimeType, rotation);

        // 3. Create the thumbnail image.
        ImageProcessor processor = this.processor;
        Logger processorLog = ImageProcessor.LOG;
        processorLog.logFormatted(3, "Creating thumbnail image for {}", new Object[]{request});
        // Context and request are required, and requireNonNull fails fast if either is null.
        // Height, resolver, bitmap loader and content reader are filled with defaults only when
        // still null.
        ThumbnailTask.Builder thumbnailBuilder = new ThumbnailTask.Builder();
        Context thumbnailContext = thumbnailBuilder.context = processor.context;
        thumbnailBuilder.request = request;
        Objects.requireNonNull(thumbnailContext);
        Objects.requireNonNull(thumbnailBuilder.request);
        if (thumbnailBuilder.height == null) {
            // The default thumbnail height is the chat_image_thumbnail_height dimension, converted
            // to whole pixels.
            thumbnailBuilder.height = thumbnailBuilder.context.getResources()
                    .getDimensionPixelSize(R.dimen.chat_image_thumbnail_height);
        }
        if (thumbnailBuilder.resolver == null) {
            thumbnailBuilder.resolver = thumbnailBuilder.context.getContentResolver();
        }
        if (thumbnailBuilder.bitmapLoader == null) {
            thumbnailBuilder.bitmapLoader = new BitmapLoader();
        }
        if (thumbnailBuilder.contentReader == null) {
            thumbnailBuilder.contentReader = new ContentReader();
        }
        // The height must be greater than 0 pixels before the task is constructed, as the message
        // states.
        Arguments.isTrue(thumbnailBuilder.height.intValue() > 0,
                "The dimension resource 'chat_image_thumbnail_height' must be defined and greater than 0dp.");
        ThumbnailTask thumbnailTask = new ThumbnailTask(thumbnailBuilder);
        // The cast below assumes the TaskRunner returns a SettablePromise; any other Promise type
        // throws ClassCastException.
        Promise thumbnailPromise = processor.imageLoader.submit(thumbnailTask);
        ThumbnailSuccessHandler thumbnailSuccessHandler = new ThumbnailSuccessHandler(processor);
        SettablePromise thumbnailResult = (SettablePromise) thumbnailPromise;
        // A successful thumbnail goes to ThumbnailSuccessHandler, which caches it by key. A
        // failure is only logged by ThumbnailErrorHandler.
        thumbnailResult.addResultListener(thumbnailSuccessHandler);
        thumbnailResult.addFailureListener(new ThumbnailErrorHandler(processor));

        // 4. Create the final image.
        processorLog.logFormatted(3, "Creating final image for {}", new Object[]{request});
        // The full image task is built like the thumbnail task but without a height, so no size
        // check applies. The two tasks are submitted independently, with no ordering between their
        // results.
        FullImageTask.Builder fullImageBuilder = new FullImageTask.Builder();
        Context fullImageContext = fullImageBuilder.context = processor.context;
        fullImageBuilder.request = request;
        Objects.requireNonNull(fullImageContext);
        Objects.requireNonNull(fullImageBuilder.request);
        if (fullImageBuilder.resolver == null) {
            fullImageBuilder.resolver = fullImageBuilder.context.getContentResolver();
        }
        if (fullImageBuilder.bitmapLoader == null) {
            fullImageBuilder.bitmapLoader = new BitmapLoader();
        }
        if (fullImageBuilder.contentReader == null) {
            fullImageBuilder.contentReader = new ContentReader();
        }
        FullImageTask fullImageTask = new FullImageTask(fullImageBuilder);
        Promise fullImagePromise = processor.imageLoader.submit(fullImageTask);
        FinalImageSuccessHandler finalImageSuccessHandler = new FinalImageSuccessHandler(processor);
        SettablePromise fullImageResult = (SettablePromise) fullImagePromise;
        // On success, FinalImageSuccessHandler passes the result to processor.listeners.
        // FileTransferSession adds itself there in its constructor and uploads the image.
        fullImageResult.addResultListener(finalImageSuccessHandler);
        fullImageResult.addFailureListener(new FinalImageErrorHandler(processor));
    }

    /**
     * Caches the received file transfer status and notifies the status listeners.
     */
    @Override
    public void onTranscriptUpdate(ChatSettings status) {
        // The status is stored in the cache before listeners run, so a listener reading
        // cache.status sees this value. SessionCompleteHandler later resets it to empty.
        LOG.logFormatted(1, "Received FileTransferStatus: {}", new Object[]{status});
        ThumbnailCache cache = this.cache;
        ThumbnailCache.LOG.logFormatted(1, "Caching FileTransferStatus: {}", new Object[]{status});
        cache.status = new Maybe<>(status);
        for (StatusListener listener : cache.statusListeners) {
            listener.onStatus(status);
        }
    }

    /**
     * Passes a new file uploader to the assistant listeners of the cache.
     */
    @Override
    public void setUploader(FileUploader assistant) {
        // The uploader is not kept in the cache itself; it only reaches the registered
        // AssistantListeners. FileTransferSession stores it in its assistantCache, and with no
        // listeners registered it is dropped.
        LOG.log(1, "Received a FileTransferAssistant");
        ThumbnailCache cache = this.cache;
        ThumbnailCache.LOG.log(1, "Caching FileTransferAssistant");
        for (ThumbnailCache.AssistantListener listener : cache.assistantListeners) {
            listener.onAssistant(assistant);
        }
    }

    /**
     * Holds the dependencies for a {@link FileTransferController}.
     */
    public static class ControllerBuilder {
        /**
         * These four fields are the ones copied into the controller.
         */
        public ThumbnailCache cache;
        public ImageProcessor processor;
        public ImageFileCreator assistantFactory;
        public FileTransferSession session;

        /**
         * The Android Context.
         */
        public Context context;

        /**
         * The label string.
         */
        public String label;
    }
}
