/*
 * Processes a label scan passed in as a Uri. The constructor reads the image location and scan
 * mode from its scan_label_url and scan_mode query parameters. onRun saves the image as a JPEG,
 * stores the scan through ScanSaver, and posts a FileFlag2 for wine-list scans or a FileFlag for
 * other modes. Errors in parsing or processing are logged rather than rethrown, so a failed scan
 * ends the job quietly.
 */
package app.jobs;

import org.greenrobot.eventbus.EventBus;

import android.net.Uri;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.soltator.jsonModels.Mode;

import app.capture.ScanMode;
import app.capture.ScanSaver;
import app.jobs.events.FileFlag;
import app.jobs.events.FileFlag2;
import app.util.AppUtils;
import app.vintage.PhotoStorage;

import java.io.File;

public class LabelScanJob extends Job {

    public static final String TAG = LabelScanJob.class.getSimpleName();

    public Uri scanLabelUri;

    /**
     * Stays SINGLE when the uri is null or parsing throws before the mode is assigned.
     */
    public ScanMode scanMode = ScanMode.SINGLE;

    public LabelScanJob(Uri uri) {
        super(new Params(1));
        if (uri != null) {
            try {
                // Uri.parse throws on a missing parameter, which leaves scanLabelUri null so onRun
                // does nothing.
                scanLabelUri = Uri.parse(uri.getQueryParameter("scan_label_url"));
                // A missing or unknown mode name makes valueOf throw after the image Uri is
                // already set, so the job runs with the SINGLE default.
                scanMode = ScanMode.valueOf(uri.getQueryParameter("scan_mode"));
                String scanLabel = "scanLabel: " + scanLabelUri;
                String modeOfScan = "scanMode: " + scanMode;
                String uv = "uri: " + uri;
            } catch (Exception e) {
                AppUtils.logError("Exception: ", e, TAG);
            }
        }
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "cancelled");
    }

    @Override
    public void onRun() throws Throwable {
        // A cancelled job returns before the wait and before any file is written.
        if (isCancelled()) {
            return;
        }

        if (scanLabelUri != null && scanMode != null) {
            // Short wait before processing the scan.
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
            }

            try {
                File scanFile;

                // The saved JPEG file is what both ScanSaver and the posted event receive.
                scanFile = PhotoStorage.saveUriAsJpeg(scanLabelUri);
                new ScanSaver().saveScan(scanFile, scanMode, Mode.LISTED);
                if (ScanMode.WINE_LIST.equals(scanMode)) {
                    EventBus.getDefault().post(new FileFlag2(scanFile, true));
                } else {
                    EventBus.getDefault().post(new FileFlag(scanFile, true));
                }
            } catch (Exception e) {
                AppUtils.logError("Exception: ", e, TAG);
            }
        }
    }

    @Override
    public void onAdded() {

    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
