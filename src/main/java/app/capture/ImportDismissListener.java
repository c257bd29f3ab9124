/*
 * Whenever the dialog is dismissed, by any means, this records a cancelled result on the import
 * picture activity and then finishes it, so the caller receives a cancellation.
 */
package app.capture;

import android.app.Activity;
import android.content.DialogInterface;

import com.soltator.camera.ImportPictureActivity;

public final class ImportDismissListener implements DialogInterface.OnDismissListener {

    public final ImportPictureActivity activity;

    public ImportDismissListener(ImportPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
