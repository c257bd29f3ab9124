/*
 * Cancel handler that finishes the held DeleteAccountActivity whenever its dialog is cancelled,
 * for example by the back key.
 */
package app.settings;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

public final class CancelDeleteListener implements DialogInterface.OnCancelListener {

    public final DeleteAccountActivity activity;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }

    public CancelDeleteListener(DeleteAccountActivity deleteAccountActivity) {
        this.activity = deleteAccountActivity;
    }
}
