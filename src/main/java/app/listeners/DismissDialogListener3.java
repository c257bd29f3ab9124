/*
 * Dialog click listener shared through a single instance; it closes whichever dialog was clicked,
 * whatever button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.MagicLinkActivity;

public final class DismissDialogListener3 implements DialogInterface.OnClickListener {

    public static final DismissDialogListener3 INSTANCE = new DismissDialogListener3();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        int i = MagicLinkActivity.requestCode;

        dialog.dismiss();
    }
}
