/*
 * Runs after a capture and turns the captured image URI into a JPEG file. It records the scan with
 * the activity's scan mode, then announces the file on the default event bus. The event type
 * depends on whether the scan mode is a wine list or something else, such as a label.
 */
package app.listeners;

import org.greenrobot.eventbus.EventBus;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.jsonModels.Mode;

import app.capture.ScanMode;
import app.capture.ScanSaver;
import app.jobs.events.LabelScanFileEvent;
import app.jobs.events.WineListScanFileEvent;
import app.util.AppUtils;
import app.vintage.PhotoStorage;

import java.io.File;
import java.util.Objects;

public final class CaptureCameraRunnable implements Runnable {
    public final CaptureCameraActivity activity;

    public CaptureCameraRunnable(CaptureCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CaptureCameraActivity activity = this.activity;
        Objects.requireNonNull(activity);
        try {
            File file = PhotoStorage.saveUriAsJpeg(activity.scanLabelUri);
            new ScanSaver().saveScan(file, activity.scanMode, Mode.LISTED);
            if (ScanMode.WINE_LIST.equals(activity.scanMode)) {
                EventBus.getDefault().post(new WineListScanFileEvent(file, true));
            } else {
                EventBus.getDefault().post(new LabelScanFileEvent(file, true));
            }
        } catch (Exception e) {
            // A failure at any step is logged under the capture activity's tag and not rethrown;
            // if it happens while saving, no event is posted.
            AppUtils.logError("Exception: ", e, CaptureCameraActivity.TAG);
        }
    }
}
