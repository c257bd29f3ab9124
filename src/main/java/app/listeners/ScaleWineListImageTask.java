package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.utils.ImageUtils;

import com.soltator.activities.ScanningWineListImageActivity;

import java.io.File;

/**
 * Scales the high-resolution wine list scan to a cached file, then hands control back to the
 * activity on the UI thread.
 */
public final class ScaleWineListImageTask implements Runnable {
    public final ScanningWineListImageActivity activity;

    public ScaleWineListImageTask(ScanningWineListImageActivity scanningWineListImageActivity) {
        this.activity = scanningWineListImageActivity;
    }

    @Override
    public final void run() {
        ScanningWineListImageActivity activity = this.activity;
        try {
            d.q.a.z_2 request = d.q.a.v_2.d().g(activity.highResImageFile);
            // Caps the decoded size at 1000 by 1333 to keep the bitmap memory small.
            request.b.b(1000, 1333);
            request.a();
            // Skips the memory cache both ways so a fresh scan is never served from a stale entry.
            request.l(d.q.a.r_2.NO_CACHE, d.q.a.r_2.NO_STORE);
            request.m(d.q.a.s_2.NO_CACHE);
            Bitmap bitmap = request.g();
            ImageUtils.saveBitmap(bitmap, activity.scaledImageFile = new File(activity.getCacheDir(), "scaledWineListScan"));
            // The bitmap is recycled only after it has been saved, since saving still reads it.
            bitmap.recycle();
            activity.runOnUiThread(new ScaledImageReadyRunnable(activity));
        } catch (Exception e) {
            // Fall back to decoding the original file directly
            d.i.c.p.e crashlytics = d.i.c.p.e.a();
            String highResPath = activity.highResImageFile.getAbsolutePath();
            crashlytics.a.d("highResWineListImageFile", highResPath);
            // The fallback decodes at full size and may return null; the fallback runnable still
            // runs when nothing was saved.
            Bitmap bitmap = BitmapFactory.decodeFile(activity.highResImageFile.getAbsolutePath());
            activity.scaledImageFile = new File(activity.getCacheDir(), "scaledWineListScan");
            d.i.c.p.e scaledCrashlytics = d.i.c.p.e.a();
            String scaledPath = activity.scaledImageFile.getAbsolutePath();
            scaledCrashlytics.a.d("scaledImage", scaledPath);
            if (bitmap != null) {
                ImageUtils.saveBitmap(bitmap, activity.scaledImageFile);
                bitmap.recycle();
            }
            activity.runOnUiThread(new ScaledImageFallbackRunnable(activity));
            Log.e(ScanningWineListImageActivity.TAG, "Exception: ", e);
        }
    }
}
