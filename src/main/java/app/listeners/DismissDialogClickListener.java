/*
 * Shared stateless dialog listener that dismisses whichever dialog it is attached to, whatever
 * button was pressed; the single INSTANCE serves every such dialog.
 */
package app.listeners;

import android.content.DialogInterface;


public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
