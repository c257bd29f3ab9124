/*
 * Treats cancelling a dialog, for example with back or a tap outside it, as a back press on the
 * retake camera screen, so the activity's own back handling decides what happens.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.CaptureCameraActivityForRetake;

public final class CaptureCancelListener implements DialogInterface.OnCancelListener {
    public final CaptureCameraActivityForRetake activity;
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.onBackPressed();
    }

    public CaptureCancelListener(CaptureCameraActivityForRetake captureCameraActivityForRetake) {
        this.activity = captureCameraActivityForRetake;
    }
}
