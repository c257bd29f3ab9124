/*
 * Produces a downscaled copy of the high-resolution wine list photo in the cache directory, then
 * resumes the scan on the UI thread. The main path loads through Picasso, resized and
 * center-cropped to 1000 by 1333 with no caching, saves it as WebP under "scaledWineListScan" and
 * posts ScanImageRunnable. If that throws, the original is decoded directly, saved to the same
 * file and ScanImageRunnable2 is posted, with both file paths recorded as Crashlytics keys.
 */
package app.listeners;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.vintage.ConstantsHolder;

import com.soltator.activities.ScanningWineListImageActivity;

import java.io.File;

public final class ScaleWineListImageTask implements Runnable {
    public final ScanningWineListImageActivity activity;

    public ScaleWineListImageTask(ScanningWineListImageActivity scanningWineListImageActivity) {
        this.activity = scanningWineListImageActivity;
    }

    @Override
    public final void run() {
        ScanningWineListImageActivity activity = this.activity;
        try {
            RequestCreator request = Picasso.get().load(activity.highResImage);
            // 1000 by 1333 is a 3:4 frame; centerCrop fills it and trims the overflow of a photo
            // with a different shape.
            request.resize(1000, 1333);
            request.centerCrop();
            // No memory or HTTP caching, so each run reads the file afresh and leaves no copy in
            // Picasso's caches.
            request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
            request.networkPolicy(NetworkPolicy.NO_CACHE);
            // get() loads synchronously and Picasso rejects it on the main thread, so this
            // runnable belongs on a worker thread.
            Bitmap bitmap = request.get();
            // The field is set before saving, so the UI step that follows can find the file.
            ConstantsHolder.saveBitmapAsWebp(bitmap, activity.cachedImageFile = new File(activity.getCacheDir(), "scaledWineListScan"));
            // Recycled right after saving, since only the file is used from here on.
            bitmap.recycle();
            activity.runOnUiThread(new ScanImageRunnable(activity));
        } catch (Exception e) {
            // Fall back to decoding the original file directly
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            String highResPath = activity.highResImage.getAbsolutePath();
            crashlytics.setCustomKey("highResWineListImageFile", highResPath);
            // The fallback decodes at full size; decodeFile returns null for an unreadable file,
            // in which case nothing is written and the UI step still runs.
            Bitmap bitmap = BitmapFactory.decodeFile(activity.highResImage.getAbsolutePath());
            activity.cachedImageFile = new File(activity.getCacheDir(), "scaledWineListScan");
            FirebaseCrashlytics scaledCrashlytics = FirebaseCrashlytics.getInstance();
            String scaledPath = activity.cachedImageFile.getAbsolutePath();
            scaledCrashlytics.setCustomKey("scaledImage", scaledPath);
            if (bitmap != null) {
                ConstantsHolder.saveBitmapAsWebp(bitmap, activity.cachedImageFile);
                bitmap.recycle();
            }
            // Posted whether or not a bitmap was saved, so the scan flow continues even when
            // decoding failed.
            activity.runOnUiThread(new ScanImageRunnable2(activity));
            Log.e(ScanningWineListImageActivity.TAG, "Exception: ", e);
        }
    }
}
