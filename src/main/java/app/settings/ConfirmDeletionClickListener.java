/*
 * Moves the held DeleteAccountActivity on to the CONFIRM step via startStep with a null second
 * argument; the button index is not read.
 */
package app.settings;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

public final class ConfirmDeletionClickListener implements DialogInterface.OnClickListener {

    public final DeleteAccountActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.startStep(DeleteAccountActivity.DeleteAccountStep.CONFIRM, null);
    }

    public ConfirmDeletionClickListener(DeleteAccountActivity deleteAccountActivity) {
        this.activity = deleteAccountActivity;
    }
}
