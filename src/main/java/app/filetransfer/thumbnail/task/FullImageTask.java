/*
 * Produces the upload payload of one picked image and reports it through the Completer. An upright
 * image (rotation 0) is copied byte for byte with its own MIME type. Any other rotation goes
 * through ThumbnailTask.decode and ThumbnailTask.rotate and is re-encoded as JPEG at quality 90.
 * Every failure, including an unopenable uri or undecodable content, is passed to completer.fail
 * rather than thrown.
 */
package app.filetransfer.thumbnail.task;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.filetransfer.thumbnail.model.FullImageResult;
import app.filetransfer.thumbnail.model.ImageRequest;
import app.future.Completer;
import app.io.content.ContentReader;
import app.io.image.BitmapLoader;
import app.tasks.TaskExecutor;

/**
 * Reads the bytes of a picked image for upload; an image that must be turned is turned upright and
 * sent as JPEG.
 */
public class FullImageTask implements TaskExecutor {
    public final Context context;
    public final ImageRequest request;
    public final ContentResolver resolver;
    public final BitmapLoader bitmapLoader;
    public final ContentReader contentReader;

    public FullImageTask(Builder builder) {
        this.context = builder.context;
        this.request = builder.request;
        this.resolver = builder.resolver;
        this.bitmapLoader = builder.bitmapLoader;
        this.contentReader = builder.contentReader;
    }

    @Override
    public void execute(Completer completer) {
        try {
            FullImageResult result;
            // Zero degrees keeps the original bytes, and so their format and metadata, with no
            // decode or recompression.
            if (request.rotation.degrees == 0) {
                result = new FullImageResult(read(), request.mimeType);
            } else {
                // The whole image is decoded at full size here, and re-encoding drops the original
                // format, hence the fixed type below.
                Bitmap image = ThumbnailTask.rotate(ThumbnailTask.decode(resolver, request), request.rotation.degrees);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                result = new FullImageResult(out.toByteArray(), "image/jpeg");
            }
            completer.setResult(result);
            completer.complete();
        } catch (Exception e) {
            completer.fail(e);
        }
    }

    /**
     * Copies the whole stream into memory in 8 KB chunks. A null stream from the resolver becomes
     * an IOException, and the stream is closed even when reading fails.
     */
    public byte[] read() throws IOException {
        InputStream in = resolver.openInputStream(request.uri);
        if (in == null) {
            throw new IOException("Unable to open " + request.uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public static class Builder {
        public Context context;
        public ImageRequest request;
        public ContentResolver resolver;
        public BitmapLoader bitmapLoader;
        public ContentReader contentReader;
    }
}
