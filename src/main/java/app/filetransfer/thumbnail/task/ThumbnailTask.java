/*
 * Builds a thumbnail whose final, upright height equals the requested height and hands it to the
 * Completer, keyed by the image's uri string. The image is decoded at full size, scaled with
 * filtering, then rotated. Because scaling runs before rotation, the target size is computed for
 * the unrotated bitmap. The static decode and rotate are shared with FullImageTask, and any
 * failure goes to completer.fail.
 */
package app.filetransfer.thumbnail.task;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

import app.filetransfer.thumbnail.model.ImageRequest;
import app.filetransfer.thumbnail.model.ThumbnailResult;
import app.future.Completer;
import app.io.content.ContentReader;
import app.io.image.BitmapLoader;
import app.tasks.TaskExecutor;

/**
 * Makes the thumbnail of a picked image: scaled to the given height and turned upright, kept
 * under the image's URI.
 */
public class ThumbnailTask implements TaskExecutor {
    public final Context context;
    public final ImageRequest request;
    public final Integer height;
    public final ContentResolver resolver;
    public final BitmapLoader bitmapLoader;
    public final ContentReader contentReader;

    public ThumbnailTask(Builder builder) {
        this.context = builder.context;
        this.request = builder.request;
        this.height = builder.height;
        this.resolver = builder.resolver;
        this.bitmapLoader = builder.bitmapLoader;
        this.contentReader = builder.contentReader;
    }

    @Override
    public void execute(Completer completer) {
        try {
            Bitmap image = decode(resolver, request);
            // For 90 or 270 degrees the axes swap after rotation, so the pre-rotation width is set
            // to height. Example with a 4000x3000 image and height 200: at 0 degrees it scales to
            // 266x200 (integer division); at 90 degrees it scales to 200x150, which rotation turns
            // into 150x200.
            boolean sideways = request.rotation.degrees % 180 != 0;
            // Math.max(1, ...) keeps a very thin image from computing a zero side, which
            // createScaledBitmap rejects.
            int width = sideways ? height : Math.max(1, image.getWidth() * height / image.getHeight());
            int scaledHeight = sideways ? Math.max(1, image.getHeight() * height / image.getWidth()) : height;
            Bitmap thumbnail = Bitmap.createScaledBitmap(image, width, scaledHeight, true);
            completer.setResult(new ThumbnailResult(request.uri.toString(), rotate(thumbnail, request.rotation.degrees)));
            completer.complete();
        } catch (Exception e) {
            completer.fail(e);
        }
    }

    /** The image that the request points at. */
    public static Bitmap decode(ContentResolver resolver, ImageRequest request) throws IOException {
        InputStream in = resolver.openInputStream(request.uri);
        if (in == null) {
            throw new IOException("Unable to open " + request.uri);
        }
        try {
            Bitmap image = BitmapFactory.decodeStream(in);
            if (image == null) {
                throw new IOException("Not an image: " + request.uri);
            }
            return image;
        } finally {
            in.close();
        }
    }

    /**
     * Zero degrees returns the same instance; otherwise a new filtered bitmap is made and the
     * input is left as it was.
     */
    public static Bitmap rotate(Bitmap image, int degrees) {
        if (degrees == 0) {
            return image;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
    }

    public static class Builder {
        public Context context;
        public ImageRequest request;
        public Integer height;
        public ContentResolver resolver;
        public BitmapLoader bitmapLoader;
        public ContentReader contentReader;
    }
}
