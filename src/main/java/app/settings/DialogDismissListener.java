/*
 * Finishes the held DeleteAccountActivity whenever the dialog is dismissed, which on Android also
 * happens after a cancel.
 */
package app.settings;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final DeleteAccountActivity activity;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.finish();
    }

    public DialogDismissListener(DeleteAccountActivity deleteAccountActivity) {
        this.activity = deleteAccountActivity;
    }
}
