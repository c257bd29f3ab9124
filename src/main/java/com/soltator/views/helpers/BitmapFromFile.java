/*
 * Decodes image files into bitmaps with BitmapFactory and returns null for a null file, path or
 * uri. The scaled variant works in three steps. It first reads only the image bounds and picks a
 * power-of-two sample size. It then decodes through the sampled path method. Finally it scales
 * down to exact proportions when the decoded bitmap is still larger than the requested box.
 */
package com.soltator.views.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

/**
 * Decodes images stored on the device, scaled down where the caller asks for a size.
 */
public class BitmapFromFile {

    public static Bitmap getBitmapFromFile(File file) {
        return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static Bitmap getBitmapFromPath(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** Decodes every sampleSize-th pixel in each direction. */
    public static Bitmap getBitmapFromPath(String path, int sampleSize) {
        if (path == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 0 or below is raised to 1, which decodes at full size.
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(path, options);
    }

    /** A file:// or plain path uri; other schemes give null. */
    public static Bitmap getBitmapFromUri(Uri uri) {
        if (uri == null || uri.getPath() == null) return null;
        // A uri with no scheme at all is treated as a plain path.
        if (uri.getScheme() != null && !"file".equals(uri.getScheme())) return null;
        return getBitmapFromPath(uri.getPath());
    }

    /**
     * Decodes the file at the largest power-of-two reduction that still covers width x height,
     * then scales it to fit within that size, keeping its proportions.
     */
    public static Bitmap getBitmapFromFileScaled(File file, int width, int height) {
        if (file == null) return null;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        // When the file cannot be read as an image, the bounds-only decode leaves the sizes
        // non-positive, so the method stops here.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        int sample = 1;
        // Example: a 4000 x 3000 image asked for at 500 x 500 doubles sample to 2 (2000 and 1500
        // both cover it) and then to 4 (1000 and 750). It stops because 3000 / 8 = 375 < 500, so
        // the image is decoded at about 1000 x 750.
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        Bitmap bitmap = getBitmapFromPath(file.getAbsolutePath(), sample);
        if (bitmap == null) return null;
        // Continuing the example, scale = min(500/1000, 500/750) = 0.5, which gives 500 x 375. A
        // scale of 1 or more returns the decoded bitmap unchanged, so smaller images are never
        // enlarged.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale >= 1f) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
