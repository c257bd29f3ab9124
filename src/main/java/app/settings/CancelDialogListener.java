/*
 * Finishes the held DeleteAccountActivity as soon as the dialog it is attached to reports a
 * cancel.
 */
package app.settings;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {

    public final DeleteAccountActivity activity;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }

    public CancelDialogListener(DeleteAccountActivity deleteAccountActivity) {
        this.activity = deleteAccountActivity;
    }
}
