/*
 * Forwards the dismissal of a dialog shown through a MagicLinkActivity dialog host to that host's
 * activity, which handles it in onDialogDismissed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.MagicLinkActivity;

public final class MagicLinkDismissListener implements DialogInterface.OnDismissListener {
    public final MagicLinkActivity.DialogHost parent;

    public MagicLinkDismissListener(MagicLinkActivity.DialogHost dialogHost) {
        this.parent = dialogHost;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        MagicLinkActivity magicLinkActivity = this.parent.activity;
        magicLinkActivity.onDialogDismissed();
    }
}
