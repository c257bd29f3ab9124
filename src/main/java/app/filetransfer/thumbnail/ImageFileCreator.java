package app.filetransfer.thumbnail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import app.io.content.ContentValuesFactory;
import app.io.content.CursorFactory;
import app.logging.LogManager;
import app.logging.Logger;
import app.value.Maybe;
import app.value.ResultCallback;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Creates new image entries in the media store.
 */
public class ImageFileCreator {
    /**
     * This class's logger.
     */
    public static final Logger LOG = LogManager.getLogger(ImageFileCreator.class);

    /**
     * The Android context.
     */
    public final Context context;

    /**
     * The user's options.
     */
    public final ThumbnailSettings options;

    /**
     * The resolver that this object will use to create images.
     */
    public final ContentResolver resolver;

    /**
     * The factory for the content values of new images.
     */
    public final ContentValuesFactory store;

    /**
     * The factory for cursors over the media store.
     */
    public final CursorFactory mediaStore;

    /**
     * The folder listener.
     */
    public final Placeholder folderListener;

    /**
     * The relative folder path for new image files.
     */
    public final Maybe<String> folderPath;

    /**
     * Only references are copied. folderPath is EMPTY unless the builder sets it, and then no file
     * path is stored.
     */
    public ImageFileCreator(ImageFileCreatorBuilder builder) {
        this.context = builder.context;
        this.options = builder.options;
        this.resolver = builder.resolver;
        this.store = builder.store;
        this.mediaStore = builder.mediaStore;
        this.folderListener = builder.folderListener;
        this.folderPath = builder.folderPath;
    }

    /**
     * Creates a new image in the media store.
     *
     * @return The {@link Uri} of the new image.
     */
    public Uri createImageUri() {

        LOG.log(1, "Creating a new image in the MediaStore.");

        String extension = "jpg";

        // A random UUID name keeps repeated calls from colliding, giving "<uuid>.jpg". Locale.US
        // keeps the formatting independent of the device locale.
        String fileName = String.format(Locale.US, "%s.%s", UUID.randomUUID().toString(), extension);

        // The same millisecond value is stored as both the time taken and the time added.
        long timeStamp = new Date().getTime();

        ContentValues values = new ContentValues();
        values.put("title", fileName);
        // The MIME type is fixed to match the "jpg" extension above.
        values.put("mime_type", "image/jpeg");
        values.put("datetaken", Long.valueOf(timeStamp));
        values.put("date_added", Long.valueOf(timeStamp));

        // If a folder path is known, create the folder if needed and store the file path in it.
        folderPath.ifPresent(new ResultCallback() {

            @Override
            public void accept(Object result) {
                String relativeFolderPath = (String) result;

                // For example, a storage root of "/storage/emulated/0" and a relative path of
                // "Pictures/Chat" give "/storage/emulated/0/Pictures/Chat".
                String absoluteFolderPath =
                        String.format(Locale.US, "%s/%s", Environment.getExternalStorageDirectory(), relativeFolderPath);

                //Check if directory exists, if not create it
                File folder = new File(absoluteFolderPath);
                boolean success = true;
                // mkdir creates only the last directory, so every parent folder must already
                // exist.
                if (!folder.exists() && !folder.mkdir()) {
                    success = false;
                }

                // When the folder cannot be created, the entry is inserted without a DATA path.
                if (success) {
                    String absoluteFilePath =
                            String.format(Locale.US, "%s/%s", absoluteFolderPath, fileName);

                    values.put(MediaStore.MediaColumns.DATA, absoluteFilePath);
                }
            }
        });

        // The URI returned here is what generateImages uses as the path when a content query
        // yields none.
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Holds the dependencies for an {@link ImageFileCreator}.
     */
    public static class ImageFileCreatorBuilder {
        /**
         * The Android application context.
         */
        public Context context;

        /**
         * The user's options.
         */
        public ThumbnailSettings options;

        /**
         * The content resolver for the application.
         */
        public ContentResolver resolver;

        /**
         * The factory for the content values of new images.
         */
        public ContentValuesFactory store;

        /**
         * The folder listener.
         */
        public Placeholder folderListener;

        /**
         * The factory for cursors over the media store.
         */
        public CursorFactory mediaStore;

        /**
         * The relative folder path for new image files.
         */
        public Maybe<String> folderPath = Maybe.EMPTY;
    }
}
