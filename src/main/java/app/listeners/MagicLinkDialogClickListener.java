/*
 * Passes every dialog button press to MagicLinkActivity.handleDialogClick, ignoring which button
 * was pressed, so all buttons share one handler.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.MagicLinkActivity;

public final class MagicLinkDialogClickListener implements DialogInterface.OnClickListener {
    public final MagicLinkActivity activity;

    public MagicLinkDialogClickListener(MagicLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.handleDialogClick();
    }
}
