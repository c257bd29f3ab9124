/*
 * Background task that creates a temporary JPEG under a tmp folder in the app cache, stores it on
 * the review activity, then downloads the label image into it. The image id comes from the user
 * vintage's label scan when one exists, otherwise from the plain vintage.
 */
package app.listeners;

import com.soltator.CoreApplication;
import com.soltator.activities.ReviewActivity;

import app.checkout.util.CheckoutUtils;

import java.io.File;

public final class ReviewImageTask implements Runnable {

    /** The activity receiving the image file. */
    public final ReviewActivity activity;

    public ReviewImageTask(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final ReviewActivity reviewActivity = activity;
        try {
            File cacheDir = new File(CoreApplication.instance.getCacheDir(), "/tmp");
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }

            File tempFile = File.createTempFile("image_", ".jpg", cacheDir);
            // Assigned before the download starts, so the activity holds the file even if
            // downloading throws.
            reviewActivity.imageFile = tempFile;

            if (reviewActivity.userVintage != null) {
                CheckoutUtils.downloadFile(tempFile, CheckoutUtils.addScheme(reviewActivity.userVintage.getLabelScan()
                        .getImage_id()));
            } else {
                CheckoutUtils.downloadFile(tempFile, CheckoutUtils.addScheme(reviewActivity.vintage.getImage_id()));
            }
        } catch (final Exception e) {
        }
    }
}
