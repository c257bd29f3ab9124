/*
 * Dismiss listener that ends the held DeleteAccountActivity every time the attached dialog goes
 * away.
 */
package app.settings;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

public final class DismissFinishListener implements DialogInterface.OnDismissListener {

    public final DeleteAccountActivity activity;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.finish();
    }

    public DismissFinishListener(DeleteAccountActivity deleteAccountActivity) {
        this.activity = deleteAccountActivity;
    }
}
