/*
 * Button handler that closes the held DeleteAccountActivity by finishing it; the pressed button
 * index is ignored.
 */
package app.settings;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

public final class CloseClickListener implements DialogInterface.OnClickListener {

    public final DeleteAccountActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }

    public CloseClickListener(DeleteAccountActivity deleteAccountActivity) {
        this.activity = deleteAccountActivity;
    }
}
