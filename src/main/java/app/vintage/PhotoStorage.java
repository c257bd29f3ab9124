package app.vintage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.soltator.CoreApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
/**
 * Class with utility functions for dealing with storage for photos taken through the camera.
 * <p/>
 * Photos taken with the camera are cached in the app cache dir and can be copied to the external media dir (gallery).
 */
public class PhotoStorage {
    public static final String TAG = "g3";

    /**
     * The name uses the current milliseconds, so two calls within the same millisecond return the
     * same file.
     */
    public static File createCameraImageFile() {
        long mills = System.currentTimeMillis();
        File dir = new File(getLargeImageCacheDir());
        if (!dir.exists())
            dir.mkdirs();
        return new File(getLargeImageCacheDir(), "camera_" + mills + ".jpg");
    }

    public static String getLargeImageCacheDir() {
        return CoreApplication.instance.getCacheDir() + "/Wines/Large/";
    }

    /**
     * Read bitmap from uri and sample it down by a factor of 2 until it is of desired size
     */
    @Nullable
    public static Bitmap decodeSampledBitmap(ContentResolver contentResolver, Uri uri, int reqPixel, int maxPixel) throws
            FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        // The first decode only reads the bounds, so no pixels are allocated.
        BitmapFactory.decodeStream(contentResolver.openInputStream(uri), null, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // The sample size doubles while both dimensions still exceed their limits. Example: a
        // 4000×3000 image with reqPixel 1000 and maxPixel 1000 gives a size of 4, which is
        // 1000×750. The loop stops as soon as one side fits, so the other side may remain above
        // its limit.
        if (height > reqPixel || width > maxPixel) {
            while ((height / inSampleSize) > reqPixel && (width / inSampleSize) > maxPixel) {
                inSampleSize *= 2;
            }
        }

        FirebaseCrashlytics.getInstance().log("inSampleSize: " + inSampleSize);

        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;

        try {
            // The uri is opened again because the first stream was consumed reading the bounds.
            // Running out of memory returns null instead of crashing.
            return BitmapFactory.decodeStream(contentResolver.openInputStream(uri), null, options);
        } catch (OutOfMemoryError e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * Load bitmap from uri with Picasso and store it as jpeg file on disk
     */
    public static File saveUriAsJpeg(Uri data) throws IOException {
        // Create file
        File imageFile = createCameraImageFile();

        // Load Bitmap with Picasso
        Bitmap bitmap = Picasso.get().load(data).get();

        // Write jpeg Bitmap to file
        writeBitmapToFile(bitmap, imageFile);
        return imageFile;
    }

    public static void writeBitmapToFile(final Bitmap bitmap, final File file) throws IOException {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // JPEG quality is 85. The stream is closed even if compress throws, and close errors
            // are swallowed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {

                }
            }
        }
    }

    /**
     * Copy the camera taken file into the app folder in the external media directory
     */
    public static void addToGallery(File f) throws IOException {
        long date = System.currentTimeMillis();
        // The title is in whole seconds, so two copies within one second overwrite the same
        // gallery file.
        String title = date / 1000L + ".jpg";
        File[] paths = CoreApplication.instance.getExternalMediaDirs();
        // No external media dir means a silent return, apart from a log line.
        if (paths.length == 0) {
            Log.w(TAG, "No external storage available...");
            return;
        }
        // Copy to photo gallery
        InputStream in = new FileInputStream(f);
        File outputDir = new File(paths[0], "WineCellar");
        outputDir.mkdirs();
        File of = new File(outputDir, title);
        OutputStream out = new FileOutputStream(of);
        // Transfer bytes from in to out
        byte[] buf = new byte[8192];
        int len;
        try {
            // Read or write errors stop the copy and are reported to the caller, so a partial
            // file is not registered below.
            while ((len = in.read(buf, 0, buf.length)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            // Copy errors close the streams, delete the partial file and are rethrown
            in.close();
            out.close();
            of.delete();
            throw e;
        }
        in.close();
        out.flush();
        out.close();

        // Update the Media.Store.Images.Media.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title);
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "WineCellar");
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, date);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, date);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpg");
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        File parentFile = of.getParentFile();
        String path = parentFile.toString().toLowerCase();
        String name = parentFile.getName().toLowerCase();
        // The bucket and orientation columns are only set on Android Q and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, date);
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 1);
        }
        values.put(MediaStore.MediaColumns.SIZE, of.length());
        values.put(MediaStore.MediaColumns.DATA, of.getAbsolutePath());

        CoreApplication.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The file is both inserted directly and scanned, so the gallery picks it up.
        MediaScannerConnection.scanFile(CoreApplication.instance, new String[]{of.getPath()}, new String[]{"image/jpeg"}, new MediaScanListener(path));
    }

}
