/*
 * Dialog button listener that finishes the scan preview activity whichever button was pressed,
 * ignoring the dialog and button index.
 */
package app.capture;

import android.content.DialogInterface;

import com.soltator.camera.ScanPreviewActivity;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final ScanPreviewActivity activity;

    public FinishOnClickListener(ScanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
