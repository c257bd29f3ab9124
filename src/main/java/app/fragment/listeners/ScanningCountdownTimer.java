/*
 * Acts once its countdown ends: it flips the scanning preview text to a fixed child, then starts
 * either the upload timer or the match timer. The upload timer runs only when the fragment's
 * vintage has a label scan whose upload status is Completed.
 */
package app.fragment.listeners;

import android.os.CountDownTimer;

import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.ScanningFragment;

public class ScanningCountdownTimer extends CountDownTimer {
    public final int childIndex;
    public final ScanningFragment fragment;

    public ScanningCountdownTimer(final ScanningFragment fragment, final long millisInFuture, final long countDownInterval, final int childIndex) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.childIndex = childIndex;
    }

    @Override
    public void onFinish() {
        this.fragment.previewTextFlipper.setDisplayedChild(this.childIndex);
        final UserVintage userVintage = this.fragment.userVintage;
        LabelScan labelScan;
        // A missing vintage or label scan is handled like an unfinished upload, so the match timer
        // runs.
        if (userVintage != null) {
            labelScan = userVintage.getLabelScan();
        }
        else {
            labelScan = null;
        }
        if (labelScan != null && UploadStatus.Completed == labelScan.getUpload_status()) {
            this.fragment.startUploadTimer(true);
            return;
        }
        this.fragment.startMatchTimer(true);
    }

    /**
     * Only the end of the countdown matters; intermediate ticks are ignored.
     */
    @Override
    public void onTick(final long millisUntilFinished) {
    }
}
