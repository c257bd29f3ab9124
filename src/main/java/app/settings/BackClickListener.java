/*
 * Dialog button handler that finishes the DeleteAccountActivity it was built with, whatever button
 * index arrives.
 */
package app.settings;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

public final class BackClickListener implements DialogInterface.OnClickListener {

    public final DeleteAccountActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }

    public BackClickListener(DeleteAccountActivity deleteAccountActivity) {
        this.activity = deleteAccountActivity;
    }
}
