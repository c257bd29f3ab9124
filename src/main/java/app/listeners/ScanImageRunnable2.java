/*
 * Runnable that uploads the scanning activity's cached image file. The field is read when run
 * executes, not when the runnable is created.
 */
package app.listeners;

import com.soltator.activities.ScanningWineListImageActivity;

public final class ScanImageRunnable2 implements Runnable {
    public final ScanningWineListImageActivity activity;

    @Override
    public final void run() {
        this.activity.uploadImage(this.activity.cachedImageFile);
    }

    public ScanImageRunnable2(ScanningWineListImageActivity scanningWineListImageActivity) {
        this.activity = scanningWineListImageActivity;
    }
}
