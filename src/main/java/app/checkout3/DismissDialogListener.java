/*
 * Shared stateless dialog button listener that dismisses the dialog, whichever button index it
 * receives.
 */
package app.checkout3;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        String tag = OrderSummaryPresenter.TAG;
        dialogInterface.dismiss();
    }
}
