/*
 * Cancel listener whose only effect is to finish the DeleteAccountActivity passed to its
 * constructor.
 */
package app.settings;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

public final class CancelFinishListener implements DialogInterface.OnCancelListener {

    public final DeleteAccountActivity activity;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }

    public CancelFinishListener(DeleteAccountActivity deleteAccountActivity) {
        this.activity = deleteAccountActivity;
    }
}
