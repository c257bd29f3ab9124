/*
 * Button handler that moves the held DeleteAccountActivity to its CONFIRM step through startStep,
 * passing null as the second argument, whatever button was pressed.
 */
package app.settings;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

public final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {

    public final DeleteAccountActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.startStep(DeleteAccountActivity.DeleteAccountStep.CONFIRM, null);
    }

    public ConfirmDeleteClickListener(DeleteAccountActivity deleteAccountActivity) {
        this.activity = deleteAccountActivity;
    }
}
