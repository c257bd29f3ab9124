/*
 * Dialog dismiss handler that tells the magic link screen its dialog has gone by calling
 * onDialogDismissed on it.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.MagicLinkActivity;

public final class MagicLinkDismissListener3 implements DialogInterface.OnDismissListener {
    public final MagicLinkActivity activity;

    public MagicLinkDismissListener3(MagicLinkActivity magicLinkActivity) {
        this.activity = magicLinkActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.onDialogDismissed();
    }
}
