/*
 * Single shared instance of a stateless dialog button listener that dismisses the dialog whichever
 * button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.MyCellarActivity;

public final class MyCellarDismissListener implements DialogInterface.OnClickListener {
    public static final MyCellarDismissListener instance = new MyCellarDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int defaultValue = MyCellarActivity.DEFAULT_VALUE;
        dialog.dismiss();
    }
}
