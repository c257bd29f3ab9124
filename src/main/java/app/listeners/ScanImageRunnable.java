/*
 * Uploads the scanning screen's cached image file. The field is read when this runs, not when it
 * is built, so the file current at that moment is sent.
 */
package app.listeners;

import com.soltator.activities.ScanningWineListImageActivity;

public final class ScanImageRunnable implements Runnable {

    private final ScanningWineListImageActivity activity;

    public ScanImageRunnable(ScanningWineListImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScanningWineListImageActivity scanningWineListImageActivity = this.activity;
        scanningWineListImageActivity.uploadImage(scanningWineListImageActivity.cachedImageFile);
    }
}
